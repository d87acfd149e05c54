/*
 * Two int amounts, total and cancel_fee; Officail_CancelBuild sends an instance of this class as
 * its price_detail.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList;

/**
 * 取消订单的费用（分）
 */
public class OfficialCancelPriceDetail {
	public int total;
	public int cancel_fee;
}
