/*
 * Sends the caller's JSON to OFFICIAL_VERSION_Url while constructing and maps the reply onto
 * Version, a model from the passanger Return package.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.Version;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 最新版本信息
 */
public class Official_VersionNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Official_VersionNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_VERSION_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Version */
	@Override
	public Object getData() {
		// A fresh JsonBuild parses getString() on every call.
		return new JsonBuild().getData(Version.class, getString());
	}
}
