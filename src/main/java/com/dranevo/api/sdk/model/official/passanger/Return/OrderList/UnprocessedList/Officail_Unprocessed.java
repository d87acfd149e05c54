/*
 * Pending-review list response whose entries carry order detail and order info as nested objects.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList.UnprocessedList;

import java.util.ArrayList;

/**
 * 待审核订单列表
 */
public class Officail_Unprocessed {
	public ArrayList<UnprocessedList> list;

	public ArrayList<UnprocessedList> getList() {
		return list;
	}
}
