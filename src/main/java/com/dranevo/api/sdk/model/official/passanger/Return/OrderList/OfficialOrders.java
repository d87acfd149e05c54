/*
 * Wrapper for the order list response; list stays null when the JSON has no list field.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList;

import java.util.ArrayList;

/**
 * 我的订单列表
 */
public class OfficialOrders {
	public ArrayList<OfficialOrderList> list;

	public ArrayList<OfficialOrderList> getList() {
		return list;
	}
}
