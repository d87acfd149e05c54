/*
 * Request to cancel an order. It carries the reason text, two integer type codes and a nested
 * cancel fee detail; price_detail stays null unless a caller assigns one.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialCancelPriceDetail;

/**
 * 乘客取消订单
 */
public class Officail_CancelBuild extends BaseRequest {
	/** 乘客id */
	public String passenger_id;
	/** 订单id */
	public String order_id;
	/** 取消理由 */
	public String cancel_reason;
	/** 理由类型 */
	public int reason_type;
	/** 取消类型 */
	public int cancel_type;
	/** 取消费用 */
	public OfficialCancelPriceDetail price_detail;

	public Officail_CancelBuild(Context context) {
		super(context);
	}
}
