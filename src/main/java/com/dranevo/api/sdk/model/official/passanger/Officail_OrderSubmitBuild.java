/*
 * Request that submits a new order: who acts, for which passenger and why, plus two nested
 * objects, one for vehicle and time info and one for route and riders, each null until assigned.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderDetail;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OrderInfo;

/**
 * 订单提交
 */
public class Officail_OrderSubmitBuild extends BaseRequest {
	/** 操作人id */
	public String opuid;
	/** 乘客id */
	public String passenger_id;
	/** 用车事由 */
	public String purpose;
	/** 车辆与时间等信息 */
	public OrderInfo other_info;
	/** 起终点与乘车人 */
	public OfficialOrderDetail order_detail;

	public Officail_OrderSubmitBuild(Context context) {
		super(context);
	}
}
