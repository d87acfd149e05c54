/*
 * One official-car order whose detail is a nested object. The vehicle class info is transient, so
 * Gson skips it and it stays null until set after parsing.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList;

import com.dranevo.api.sdk.model.official.passanger.Return.Official_VclassInfo;

/**
 * 公务车订单
 */
public class OfficialOrderList extends OfficialOrderBase {
	public OfficialOrderDetail order_detail;
	/** 车类型详情，由界面查询后放入 */
	public transient Official_VclassInfo mOfficial_VclassInfo;

	public OfficialOrderDetail getOrderDetail() {
		return order_detail;
	}

	public void setOrderDetail(OfficialOrderDetail order_detail) {
		this.order_detail = order_detail;
	}
}
