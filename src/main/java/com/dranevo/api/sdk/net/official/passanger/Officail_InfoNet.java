/*
 * Fetches user info by posting the caller's JSON as the object is built; getData maps the reply to
 * Officail_Info.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Officail_Info;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 用户信息
 */
public class Officail_InfoNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Officail_InfoNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_INFO_Url;
		// Building the parser here reads the entire response before the constructor returns.
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Officail_Info */
	@Override
	public Object getData() {
		return new JsonBuild().getData(Officail_Info.class, getString());
	}
}
