/*
 * Fetches one passenger order's details by posting the caller's JSON during construction; getData
 * maps the reply to Officail_OrderInfo.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Officail_OrderInfo;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 乘客订单详情
 */
public class Officail_OrderInfoNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Officail_OrderInfoNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_ORDERINFO_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Officail_OrderInfo */
	@Override
	public Object getData() {
		// Null is returned for an empty reply or one whose shape does not match
		// Officail_OrderInfo.
		return new JsonBuild().getData(Officail_OrderInfo.class, getString());
	}
}
