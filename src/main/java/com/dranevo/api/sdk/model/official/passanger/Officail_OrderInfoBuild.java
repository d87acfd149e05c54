/*
 * Request for one order's detail, identified by passenger_id and order_id together with the
 * inherited uid and token.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 乘客订单详情
 */
public class Officail_OrderInfoBuild extends BaseRequest {
	/** 乘客id */
	public String passenger_id;
	/** 订单id */
	public String order_id;

	public Officail_OrderInfoBuild(Context context) {
		super(context);
	}
}
