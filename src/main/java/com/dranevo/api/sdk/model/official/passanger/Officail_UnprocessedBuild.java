/*
 * Paged request for a target user's pending orders in a given state, where pos is the start offset
 * and limit the page size.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 待处理订单
 */
public class Officail_UnprocessedBuild extends BaseRequest {
	/** 操作人id */
	public String opuid;
	/** 目标用户id */
	public String targetuid;
	/** 订单状态 */
	public int orderstate;
	/** 起始位置 */
	public int pos;
	/** 条数 */
	public int limit;

	public Officail_UnprocessedBuild(Context context) {
		super(context);
	}
}
