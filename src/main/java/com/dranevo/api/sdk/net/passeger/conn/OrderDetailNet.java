/*
 * Sends the caller's JSON to ORDER_DETAIL_Url during construction and keeps the reply in a
 * BaseParser; getData converts it into OrderDetails.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.OrderDetails;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 订单信息
 */
public class OrderDetailNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public OrderDetailNet(Context context, String json) {
		super(context, false);
		url = ORDER_DETAIL_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return OrderDetails */
	@Override
	public Object getData() {
		// The result is returned as Object, so callers cast it to OrderDetails.
		return new JsonBuild().getData(OrderDetails.class, getString());
	}
}
