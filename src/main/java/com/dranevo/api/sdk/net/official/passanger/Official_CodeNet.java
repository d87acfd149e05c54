/*
 * Sends the caller's JSON to OFFICIAL_VCODE_Url through getContentWithPOST while the object is
 * built, then exposes the reply as an Official_Code through getData.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Official_Code;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 获取短信验证码
 */
public class Official_CodeNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Official_CodeNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_VCODE_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Official_Code */
	@Override
	public Object getData() {
		// The conversion runs anew on each call, from the text the parser holds.
		return new JsonBuild().getData(Official_Code.class, getString());
	}
}
