/*
 * Request for package info, keyed by car type, level, owner type, seat count and trip center id;
 * the int fields default to 0.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 套餐信息
 */
public class Officail_ComboBuild extends BaseRequest {
	/** 车类型 */
	public int type;
	/** 车等级 */
	public int car_level;
	/** 所属类型 */
	public int owner_type;
	/** 座位数 */
	public int car_seats;
	/** 行程中心id */
	public String tc_id;

	public Officail_ComboBuild(Context context) {
		super(context);
	}
}
