/*
 * Requests OFFICIAL_AA_Url with the caller's JSON inside the constructor and wraps the reply in a
 * BaseParser; getData maps that reply onto Official_AA.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Official_AA;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * AA支付
 */
public class Official_AANet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Official_AANet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_AA_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Official_AA */
	@Override
	public Object getData() {
		// A new JsonBuild parses getString() on every call, and nothing is cached.
		return new JsonBuild().getData(Official_AA.class, getString());
	}
}
