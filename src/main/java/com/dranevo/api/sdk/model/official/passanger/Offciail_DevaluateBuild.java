/*
 * Request body for a rating that names the trip center, the driver, the passenger and the order,
 * plus a score and text. Every field is public and is set directly before sending.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 添加评价
 */
public class Offciail_DevaluateBuild extends BaseRequest {
	/** 行程中心id */
	public String tc_id;
	/** 司机id */
	public String driver_id;
	/** 司机姓名 */
	public String driver_name;
	/** 司机电话 */
	public String driver_phone;
	/** 乘客id */
	public String passenger_id;
	/** 乘客姓名 */
	public String passenger_name;
	/** 乘客电话 */
	public String passenger_phone;
	/** 订单id */
	public String order_id;
	/** 评分(0-100) */
	public int star;
	/** 评价内容 */
	public String content;

	public Offciail_DevaluateBuild(Context context) {
		super(context);
	}
}
