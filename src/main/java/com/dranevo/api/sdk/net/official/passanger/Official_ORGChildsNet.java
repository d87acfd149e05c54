/*
 * Requests OFFICIAL_ORG_CHILDS_Url with the caller's JSON while constructing and keeps the answer
 * in a BaseParser; getData maps it onto Official_ORGChilds.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Official_ORGChilds;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 获取子组织
 */
public class Official_ORGChildsNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Official_ORGChildsNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_ORG_CHILDS_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Official_ORGChilds */
	@Override
	public Object getData() {
		// The JSON is parsed on each call, not at construction.
		return new JsonBuild().getData(Official_ORGChilds.class, getString());
	}
}
