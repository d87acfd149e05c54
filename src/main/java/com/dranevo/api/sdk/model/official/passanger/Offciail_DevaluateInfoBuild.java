/*
 * Request for an existing rating, looked up by order_id and passenger_id together with the
 * inherited uid and token.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 评价信息
 */
public class Offciail_DevaluateInfoBuild extends BaseRequest {
	/** 订单id */
	public String order_id;
	/** 乘客id */
	public String passenger_id;

	public Offciail_DevaluateInfoBuild(Context context) {
		super(context);
	}
}
