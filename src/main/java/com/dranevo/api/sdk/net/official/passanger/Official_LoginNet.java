/*
 * Requests OFFICIAL_LOGIN_Url with the caller's JSON from the constructor. The reply stays in the
 * BaseParser until getData maps it onto Official_Login.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Official_Login;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 官方合作登录
 */
public class Official_LoginNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Official_LoginNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_LOGIN_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Official_Login */
	@Override
	public Object getData() {
		// Each call runs a fresh JsonBuild over getString(), so repeated calls reparse the same
		// text.
		return new JsonBuild().getData(Official_Login.class, getString());
	}
}
