/*
 * Request model for a page of coupons, with startid and num held as strings; the Context is passed
 * straight to BaseRequest.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 红包列表
 */
public class Coupon extends BaseRequest {
	/** 起始id */
	public String startid;
	/** 条数 */
	public String num;

	public Coupon(Context context) {
		super(context);
	}
}
