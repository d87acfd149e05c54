/*
 * Paged request for vehicle classes of one type for a passenger; pos gives the start offset and
 * limit the count.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 车类型信息
 */
public class Officail_VclassBuild extends BaseRequest {
	/** 乘客id */
	public String passenger_id;
	/** 车类型 */
	public int vtype;
	/** 起始位置 */
	public int pos;
	/** 条数 */
	public int limit;

	public Officail_VclassBuild(Context context) {
		super(context);
	}
}
