/*
 * Submission result holding the new order's id as a string.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

/**
 * 订单提交
 */
public class Officail_OrderSubmit {
	public String order_id;

	public String getOrder_id() {
		return order_id;
	}
}
