/*
 * Price quote request that combines the vehicle choice, the start time as a long, the trip center,
 * the distance in metres, a round-trip flag and client details. All numeric fields default to 0 if
 * unset.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 价格信息
 */
public class Officail_PriceBuild extends BaseRequest {
	/** 车类型 */
	public int type;
	/** 车等级 */
	public int car_level;
	/** 所属类型 */
	public int owner_type;
	/** 座位数 */
	public int car_seats;
	/** 用车时间 */
	public long start_time;
	/** 行程中心id */
	public String tc_id;
	/** 里程(米) */
	public int miles;
	/** 是否往返 */
	public int round_trip;
	/** 客户端类型 */
	public int client_type;
	/** 客户端版本 */
	public String client_version;
	/** 来源 */
	public int origin;

	public Officail_PriceBuild(Context context) {
		super(context);
	}
}
