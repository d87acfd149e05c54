/*
 * Pending-review list response used when entries carry those details as strings;
 * Officail_UnprocessedNet tries it only after Officail_Unprocessed fails.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList.UnprocessedList;

import java.util.ArrayList;

/**
 * 待审核订单列表，订单详情为 json 字符串
 */
public class Officail_Unprocessed2 {
	public ArrayList<UnprocessedList2> list;

	public ArrayList<UnprocessedList2> getList() {
		return list;
	}
}
