/*
 * Requests OFFICIAL_VCLASS_INFO_Url with the caller's JSON inside the constructor and keeps the
 * reply in a BaseParser; getData converts it into Official_VclassInfo.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Official_VclassInfo;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 车类型详情
 */
public class Official_VclassInfoNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Official_VclassInfoNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_VCLASS_INFO_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Official_VclassInfo */
	@Override
	public Object getData() {
		// Parsing runs again on each call.
		return new JsonBuild().getData(Official_VclassInfo.class, getString());
	}
}
