/*
 * Request to settle one order by monthly billing, naming the passenger and the order.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 月结
 */
public class Official_MonthlyBuild extends BaseRequest {
	/** 乘客id */
	public String passenger_id;
	/** 订单id */
	public String order_id;

	public Official_MonthlyBuild(Context context) {
		super(context);
	}
}
