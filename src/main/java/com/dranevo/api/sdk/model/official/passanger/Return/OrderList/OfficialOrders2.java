/*
 * Order list response whose entries keep order_detail as a string; Officail_OrderListNet falls
 * back to it when OfficialOrders fails to parse.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList;

import java.util.ArrayList;

/**
 * 我的订单列表，order_detail 为 json 字符串
 */
public class OfficialOrders2 {
	public ArrayList<OfficialOrderList2> list;

	public ArrayList<OfficialOrderList2> getList() {
		return list;
	}
}
