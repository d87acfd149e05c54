/*
 * An operator's approval decision on one order, with opcode chosen as described in its field
 * comment and a free-text reason.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 订单操作
 */
public class Official_OperateBuild extends BaseRequest {
	/** 操作人id */
	public String opuid;
	/** 订单id */
	public String order_id;
	/** 操作(0驳回,1通过) */
	public int opcode;
	/** 理由 */
	public String reason;

	public Official_OperateBuild(Context context) {
		super(context);
	}
}
