/*
 * Start and end addresses of an order, both public and null until set.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * 乘客信息：起点和终点
 */
public class OrderDetail {
	public Address start;
	public Address end;
}
