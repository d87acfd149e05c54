/*
 * Trip parameters for an order awaiting review, read from its other_info: vehicle, timing, trip
 * type, driver, estimate and expense type. Several accessor names differ from their fields, and
 * the fields are the JSON keys.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList;

/**
 * 订单信息：车型、用车时间、预估费用（分）等
 */
public class OrderInfo {
	public String vehicle_type_title;
	public String vehicle_type_id;
	public int vtype;
	public int seat_num;
	public int vlevel;
	/**
	 * appoint_time is text, not a number, so any date handling is up to the caller.
	 */
	public String appoint_time;
	/** 0 实时 1 预约 */
	public int appoint_type;
	/** 1 往返 0 单程 */
	public String round_trip;
	public String driver_id;
	public String driver_name;
	public int estimate_cost;
	public int estimate_time;
	public int order_type;
	/** 0 公费 1 自费 */
	public int own_expense;

	/**
	 * Reads vehicle_type_title despite the shorter name.
	 */
	public String getVehicle_title() {
		return vehicle_type_title;
	}

	public String getVehicle_type_id() {
		return vehicle_type_id;
	}

	public void setVehicle_type_id(String vehicle_type_id) {
		this.vehicle_type_id = vehicle_type_id;
	}

	public int getVtype() {
		return vtype;
	}

	public String getAppoint_time() {
		return appoint_time;
	}

	public void setAppoint_time(String appoint_time) {
		this.appoint_time = appoint_time;
	}

	public String getRound_trip() {
		return round_trip;
	}

	public void setRound_trip(String round_trip) {
		this.round_trip = round_trip;
	}

	public String getDriver_id() {
		return driver_id;
	}

	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}

	public String getDriver_name() {
		return driver_name;
	}

	public void setDriver_name(String driver_name) {
		this.driver_name = driver_name;
	}

	/**
	 * getPrice and setPrice map to estimate_cost; no accessor is named after that field.
	 */
	public int getPrice() {
		return estimate_cost;
	}

	public void setPrice(int price) {
		this.estimate_cost = price;
	}

	public int getOrderType() {
		return order_type;
	}

	public int getOwn_expense() {
		return own_expense;
	}
}
