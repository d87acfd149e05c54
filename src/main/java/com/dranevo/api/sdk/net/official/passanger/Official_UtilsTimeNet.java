/*
 * Requests OFFICIAL_UTILS_TIME with the caller's JSON as part of construction and maps the stored
 * reply onto OfficialTime, a model from the order-list package.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialTime;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 服务器时间
 */
public class Official_UtilsTimeNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Official_UtilsTimeNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_UTILS_TIME;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return OfficialTime */
	@Override
	public Object getData() {
		// The result is returned as Object, so callers cast it to OfficialTime.
		return new JsonBuild().getData(OfficialTime.class, getString());
	}
}
