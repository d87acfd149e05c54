/*
 * Sends the caller's JSON to OFFICIAL_ORG_Url from the constructor, and getData turns the stored
 * reply into an Official_ORG through JsonBuild.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Official_ORG;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 组织信息
 */
public class Official_ORGNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Official_ORGNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_ORG_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Official_ORG */
	@Override
	public Object getData() {
		// The result is returned as Object, so callers cast it to Official_ORG.
		return new JsonBuild().getData(Official_ORG.class, getString());
	}
}
