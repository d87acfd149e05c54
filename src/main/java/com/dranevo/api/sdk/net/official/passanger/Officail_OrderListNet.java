/*
 * Fetches the passenger's order list and accepts two reply shapes: order_detail as a nested object
 * or as a JSON string.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrders;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrders2;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 我的订单
 */
public class Officail_OrderListNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Officail_OrderListNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_ORDERLIST_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return OfficialOrders; order_detail为json字符串时OfficialOrders2 */
	@Override
	public Object getData() {
		Object orders = new JsonBuild().getData(OfficialOrders.class, getString());
		// When order_detail is a string, Gson fails on OfficialOrders and JsonBuild returns null,
		// so the same text is parsed again as OfficialOrders2. If both fail, the result is null.
		return orders != null ? orders : new JsonBuild().getData(OfficialOrders2.class, getString());
	}
}
