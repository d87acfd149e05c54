/*
 * Same order as OfficialOrderList, but order_detail is kept as raw JSON text for the caller to
 * parse.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList;

/**
 * 公务车订单，order_detail 为 json 字符串
 */
public class OfficialOrderList2 extends OfficialOrderBase {
	public String order_detail;

	public String getOrderDetail() {
		return order_detail;
	}

	public void setOrderDetail(String order_detail) {
		this.order_detail = order_detail;
	}
}
