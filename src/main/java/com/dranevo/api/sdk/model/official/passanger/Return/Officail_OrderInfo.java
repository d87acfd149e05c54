/*
 * One order's detail, wrapped in info as an OfficialOrderList and returned unchanged by getInfo.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;

/**
 * 乘客订单详情
 */
public class Officail_OrderInfo {
	public OfficialOrderList info;

	public OfficialOrderList getInfo() {
		return info;
	}
}
