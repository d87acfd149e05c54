/*
 * Request for the number of a target user's orders in one state, asked for by the operator opuid.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 订单数据统计
 */
public class Official_OrderCountBuild extends BaseRequest {
	/** 操作人id */
	public String opuid;
	/** 目标用户id */
	public String targetuid;
	/** 订单状态 */
	public int orderstate;

	public Official_OrderCountBuild(Context context) {
		super(context);
	}
}
