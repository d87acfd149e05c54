package com.dranevo.api.sdk.model.official.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class GetPriceInfoBuild extends BaseRequest {

	/**

	order_id 订单id
	miles 公里
	type 时间计费类别（包时，包公里，包车次）
	wait_minutes 已等待时间
	start_time	开始计算时间
	car_level 车的级别
	car_seats 座位数
	owner_type ：0：车主  1：租车
	round_trip：1  单程   2 ：往返     
	 */
	public String order_id;
	public long miles;
	public int type;
	public double wait_minutes;
	public long start_time;
	public int car_level;
	public int car_seats;
	public int owner_type;
	/**
	 * Per the notes above, round_trip 1 is one-way and 2 is return; owner_type 0 is owner and 1 is
	 * rental.
	 */
	public int round_trip;
	public int bussiness_type;
	public String tc_id;
	public GetPriceInfoBuild(Context cntext) {
		super(cntext);
	}

}
