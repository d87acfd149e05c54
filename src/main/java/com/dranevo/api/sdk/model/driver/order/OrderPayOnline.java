/*
 * Plain holder pairing an order_id with a double price; no behavior.
 */
package com.dranevo.api.sdk.model.driver.order;

public class OrderPayOnline {
	/**
	 * order_id price
	 */
	public String order_id;
	public double price;
}
