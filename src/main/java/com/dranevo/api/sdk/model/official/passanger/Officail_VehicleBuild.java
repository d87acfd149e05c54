/*
 * Paged request for the vehicle list of one trip center, starting at offset pos and asking for
 * limit entries.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 车辆列表
 */
public class Officail_VehicleBuild extends BaseRequest {
	/** 行程中心id */
	public String tc_id;
	/** 起始位置 */
	public int pos;
	/** 条数 */
	public int limit;

	public Officail_VehicleBuild(Context context) {
		super(context);
	}
}
