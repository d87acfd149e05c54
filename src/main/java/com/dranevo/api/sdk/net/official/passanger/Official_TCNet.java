/*
 * Requests OFFICIAL_TC with the caller's JSON during construction and converts the stored reply
 * into Officail_TC when getData is called.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Officail_TC;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 行程中心
 */
public class Official_TCNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Official_TCNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_TC;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Officail_TC */
	@Override
	public Object getData() {
		// A new JsonBuild parses getString() on every call, so nothing is cached.
		return new JsonBuild().getData(Officail_TC.class, getString());
	}
}
