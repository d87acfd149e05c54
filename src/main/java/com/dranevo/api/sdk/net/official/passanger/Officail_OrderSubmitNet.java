/*
 * Submits a new official order by posting the caller's JSON during construction; getData maps the
 * reply to Officail_OrderSubmit.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Officail_OrderSubmit;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 订单提交
 */
public class Officail_OrderSubmitNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Officail_OrderSubmitNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_ORDER_SUBMIT_Url;
		// The POST happens right here, so constructing this object is what submits the order.
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Officail_OrderSubmit */
	@Override
	public Object getData() {
		return new JsonBuild().getData(Officail_OrderSubmit.class, getString());
	}
}
