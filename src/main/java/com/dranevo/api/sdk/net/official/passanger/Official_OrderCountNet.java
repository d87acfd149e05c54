/*
 * Requests OFFICIAL_ORDER_COUNT_Url with the caller's JSON inside the constructor and holds the
 * reply in a BaseParser; getData maps it onto Official_OrderCount.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Official_OrderCount;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 订单数据统计
 */
public class Official_OrderCountNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Official_OrderCountNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_ORDER_COUNT_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Official_OrderCount */
	@Override
	public Object getData() {
		// Nothing is cached: every call reparses getString() with a new JsonBuild.
		return new JsonBuild().getData(Official_OrderCount.class, getString());
	}
}
