/*
 * Request model naming one order by its string id; the Context is handed to BaseRequest unchanged.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 订单信息
 */
public class OrderDetailBuild extends BaseRequest {
	/** 订单id */
	public String order_id;

	public OrderDetailBuild(Context context) {
		super(context);
	}
}
