/*
 * Request model for coupons usable on a given order, described by time, amount, order type and
 * line id; the Context is handed to BaseRequest.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 可用红包
 */
public class CouponUsable extends BaseRequest {
	/** 用车时间(秒) */
	public long ordertime;
	/** 订单金额 */
	public int ordersum;
	/** 订单类型(0拼车,1包车,2快件,3市内) */
	public int ordertype;
	/** 线路id */
	public String lineid;

	public CouponUsable(Context context) {
		super(context);
	}
}
