/*
 * A single int order count, 0 until set.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

/**
 * 订单数
 */
public class Official_OrderCount {
	public int count;

	public int getCount() {
		return count;
	}
}
