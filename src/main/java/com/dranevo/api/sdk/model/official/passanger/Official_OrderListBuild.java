/*
 * Paged request for a passenger's own orders, filtered by the category flag and own_expense,
 * starting at pos with limit rows.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 我的订单
 */
public class Official_OrderListBuild extends BaseRequest {
	/** 乘客id */
	public String passenger_id;
	/** 起始位置 */
	public int pos;
	/** 条数 */
	public int limit;
	/** 订单类别 */
	public int flag;
	/** 是否自费 */
	public int own_expense;

	public Official_OrderListBuild(Context context) {
		super(context);
	}
}
