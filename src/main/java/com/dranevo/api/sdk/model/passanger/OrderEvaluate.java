/*
 * Request model for rating an order and its driver, with an int star score and free-text suggest
 * and problem strings; the Context goes to BaseRequest.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 订单评价
 */
public class OrderEvaluate extends BaseRequest {
	/** 订单id */
	public String order_id;
	/** 司机id */
	public String driver_id;
	/** 评分 */
	public int star;
	/** 评价内容 */
	public String suggest;
	/** 问题 */
	public String problem;

	public OrderEvaluate(Context context) {
		super(context);
	}
}
