/*
 * Sends the caller's JSON to OFFICIAL_ORG_PATH_Url while the object is built and keeps the reply,
 * so that getData can convert it into Official_OrgPath.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Official_OrgPath;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 组织路径
 */
public class Official_OrgPathNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Official_OrgPathNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_ORG_PATH_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Official_OrgPath */
	@Override
	public Object getData() {
		// The conversion runs on each call, over the same stored reply text.
		return new JsonBuild().getData(Official_OrgPath.class, getString());
	}
}
