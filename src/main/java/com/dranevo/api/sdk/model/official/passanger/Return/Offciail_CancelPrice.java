/*
 * Holds the cancel fee as an int, returned as is by its getter.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

/**
 * 取消费用
 */
public class Offciail_CancelPrice {
	public int cancelPrice;

	public int getCancelPrice() {
		return cancelPrice;
	}
}
