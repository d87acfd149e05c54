/*
 * Request to delete one order, identified by passenger_id and order_id together with the inherited
 * uid and token.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 删除订单
 */
public class Offciail_DelBuild extends BaseRequest {
	/** 乘客id */
	public String passenger_id;
	/** 订单id */
	public String order_id;

	public Offciail_DelBuild(Context context) {
		super(context);
	}
}
