/*
 * Pending-review order with order_detail and other_info left as raw JSON text. The ids, purpose,
 * result and remark have no accessors here and are read as public fields.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList.UnprocessedList;

/**
 * 待审核订单，order_detail 和 other_info 为 json 字符串
 */
public class UnprocessedList2 {
	public String order_id;
	public String passenger_id;
	public String purpose;
	/** 处理结果 */
	public String process_result;
	public String remark;
	public String order_detail;
	public String other_info;

	public String getOrderDetail() {
		return order_detail;
	}

	public void setOrderDetail(String order_detail) {
		this.order_detail = order_detail;
	}

	public String getOrderInfo() {
		return other_info;
	}

	public void setOrderInfo(String other_info) {
		this.other_info = other_info;
	}
}
