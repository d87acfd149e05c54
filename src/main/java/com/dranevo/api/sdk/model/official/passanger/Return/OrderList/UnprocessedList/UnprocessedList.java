/*
 * One order awaiting review, holding its ids, purpose, review outcome and remark. The route and
 * the person who placed it are in order_detail, and the trip parameters are in other_info. Its
 * twin UnprocessedList2 keeps those two parts as JSON strings, and Officail_UnprocessedNet decides
 * which type a response becomes.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList.UnprocessedList;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderDetail;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OrderInfo;

/**
 * 待审核订单
 */
public class UnprocessedList {
	public String order_id;
	public String passenger_id;
	public String purpose;
	/** 处理结果 */
	public String process_result;
	public String remark;
	public OfficialOrderDetail order_detail;
	/**
	 * The JSON key is other_info, while its accessors are named getOrderInfo and setOrderInfo.
	 */
	public OrderInfo other_info;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getPassenger_id() {
		return passenger_id;
	}

	public void setPassenger_id(String passenger_id) {
		this.passenger_id = passenger_id;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getProcessResult() {
		return process_result;
	}

	public void setProcessResult(String process_result) {
		this.process_result = process_result;
	}

	/**
	 * remark is the only field with a getter but no setter; it is filled by parsing or by writing
	 * the field directly.
	 */
	public String getRemark() {
		return remark;
	}

	public OfficialOrderDetail getOrderDetail() {
		return order_detail;
	}

	public void setOrderDetail(OfficialOrderDetail order_detail) {
		this.order_detail = order_detail;
	}

	public OrderInfo getOrderInfo() {
		return other_info;
	}

	public void setOrderInfo(OrderInfo other_info) {
		this.other_info = other_info;
	}
}
