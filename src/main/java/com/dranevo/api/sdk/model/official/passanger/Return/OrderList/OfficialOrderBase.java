/*
 * Holds the fields of one official-car order as public members, each with a getter and usually a
 * setter. Status values, prices and flags are strings, so callers compare text codes such as "100"
 * and parse amounts themselves. Several accessors use names that differ from their fields, which
 * matters when searching for a field's users.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList;

import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Discount;

/**
 * 公务车订单的字段，OfficialOrderList 和 OfficialOrderList2 共用（二者只差 order_detail 的形式）
 */
public class OfficialOrderBase {
	/**
	 * id and order_id are separate fields with separate accessors, and nothing here keeps them in
	 * step.
	 */
	public String id;
	public String order_id;
	public String order_type;
	/** 订单状态 0新建 2已派 3改派 4上车 5到达 6审核通过 10下车 20/21/22取消 100完成 */
	public String order_status;
	/** 审核状态 0待审核 1通过 2驳回 */
	public String audit_status;
	/** 评价状态 1 待评价 2 已评价 */
	public String valuate_status;
	/** 0 待支付 1 已支付 */
	public String pay_status;
	/**
	 * appoint_time and order_time are raw strings; TimeUtil.changeTimeFormat can reformat them
	 * when they are in yyyy-MM-dd HH:mm:ss form.
	 */
	public String appoint_time;
	public String appoint_type;
	public String order_time;
	public String line_id;
	public String travel_type;
	public String tc_id;
	/**
	 * Exposed as getVehicle_id and setVehicle_id, not under its own name.
	 */
	public String vehicle_type_id;
	/** 0 公费 1 自费 */
	public String own_expense;
	/** 1 往返 0 单程 */
	public String round_trip;
	public String purpose;
	/**
	 * root_org_id and depart_id have no accessors and are read or written directly.
	 */
	public String root_org_id;
	public String depart_id;
	/** 价格（分） */
	public String price;
	public String actual_price;
	public String total_price;
	public String coupon_id;
	public String coupon_sum;
	public String driver_id;
	public String driver_name;
	public String driver_phone;
	public String car_NO;
	/**
	 * driver_star is a double while star is a float; both are numeric, unlike most fields here.
	 */
	public double driver_star;
	/** 乘客给司机的评分（0-100） */
	public float star;
	/** 订单当前状态信息 */
	public String order_message;
	public String suggest;
	public String reason_type;
	public String cancel_reason;
	/** 费用明细（json字符串） */
	public String price_detail;
	/**
	 * pay_detail has a getter but no setter, unlike vehicle_detail, other_info and discount.
	 */
	public PayDetail pay_detail;
	public VehicleDetail vehicle_detail;
	/**
	 * Stored as other_info but exposed as getOrderInfo and setOrderInfo.
	 */
	public OrderInfo other_info;
	public Discount discount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	/**
	 * The status is a code string, so compare with equals, for example
	 * "100".equals(getOrder_status()) for a finished order; == on strings checks identity only.
	 */
	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	/**
	 * audit_status and pay_status are string codes too; for example, pay_status "0" means unpaid,
	 * so test it with equals.
	 */
	public String getAudit_status() {
		return audit_status;
	}

	public void setAudit_status(String audit_status) {
		this.audit_status = audit_status;
	}

	public String getValuate_status() {
		return valuate_status;
	}

	public void setValuate_status(String valuate_status) {
		this.valuate_status = valuate_status;
	}

	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}

	public String getAppoint_time() {
		return appoint_time;
	}

	public void setAppoint_time(String appoint_time) {
		this.appoint_time = appoint_time;
	}

	public String getAppoint_type() {
		return appoint_type;
	}

	public void setAppoint_type(String appoint_type) {
		this.appoint_type = appoint_type;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getLine_id() {
		return line_id;
	}

	public void setLine_id(String line_id) {
		this.line_id = line_id;
	}

	public String getTravel_type() {
		return travel_type;
	}

	public void setTravel_type(String travel_type) {
		this.travel_type = travel_type;
	}

	/**
	 * Named getTcId, not getTc_id as in the trip center reply classes.
	 */
	public String getTcId() {
		return tc_id;
	}

	public void setTcId(String tc_id) {
		this.tc_id = tc_id;
	}

	public String getVehicle_id() {
		return vehicle_type_id;
	}

	public void setVehicle_id(String vehicle_type_id) {
		this.vehicle_type_id = vehicle_type_id;
	}

	public String getOwn_expense() {
		return own_expense;
	}

	public void setOwn_expense(String own_expense) {
		this.own_expense = own_expense;
	}

	/**
	 * round_trip and own_expense are "0" or "1" strings here, while request classes such as
	 * Officail_PriceBuild send round_trip as an int.
	 */
	public String getRound_trip() {
		return round_trip;
	}

	public void setRound_trip(String round_trip) {
		this.round_trip = round_trip;
	}

	/**
	 * purpose, reason_type and cancel_reason have getters only.
	 */
	public String getPurpose() {
		return purpose;
	}

	/**
	 * Returns the raw string; Integer.parseInt("2350") gives 2350 fen, which is shown as 23.50
	 * after dividing by 100.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getActual_price() {
		return actual_price;
	}

	public void setActual_price(String actual_price) {
		this.actual_price = actual_price;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public String getCoupon_sum() {
		return coupon_sum;
	}

	public void setCoupon_sum(String coupon_sum) {
		this.coupon_sum = coupon_sum;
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

	public String getDriver_phone() {
		return driver_phone;
	}

	public void setDriver_phone(String driver_phone) {
		this.driver_phone = driver_phone;
	}

	public String getCar_NO() {
		return car_NO;
	}

	public void setCar_NO(String car_NO) {
		this.car_NO = car_NO;
	}

	public double getDriver_star() {
		return driver_star;
	}

	public void setDriver_star(double driver_star) {
		this.driver_star = driver_star;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

	/**
	 * Returns order_message; the accessor name drops the order_ prefix.
	 */
	public String getMessage() {
		return order_message;
	}

	public void setMessage(String order_message) {
		this.order_message = order_message;
	}

	public String getSuggest() {
		return suggest;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	public String getReason_type() {
		return reason_type;
	}

	public String getCancel_reason() {
		return cancel_reason;
	}

	/**
	 * Returns the raw price_detail text without parsing it; unlike other_info, it is not a nested
	 * object.
	 */
	public String getPrice_Detail() {
		return price_detail;
	}

	public void setPrice_Detail(String price_detail) {
		this.price_detail = price_detail;
	}

	public PayDetail getPayDetail() {
		return pay_detail;
	}

	public VehicleDetail getVehicleDetail() {
		return vehicle_detail;
	}

	public void setVehicleDetail(VehicleDetail vehicle_detail) {
		this.vehicle_detail = vehicle_detail;
	}

	public OrderInfo getOrderInfo() {
		return other_info;
	}

	public void setOrderInfo(OrderInfo other_info) {
		this.other_info = other_info;
	}

	/**
	 * discount reuses the passenger Discount type from MyOrderList.
	 */
	public Discount getDiscount() {
		return discount;
	}

	public void setDiscount(Discount discount) {
		this.discount = discount;
	}
}
