/*
 * Adds four official-car fee fields to the inherited PriceDetail. They are plain ints with getters
 * only, so values come from parsing or direct field writes.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList;

import com.dranevo.api.sdk.model.passanger.Return.PriceDetail;

/**
 * 公务车订单的费用明细（分）
 */
public class OfficialPriceDetail extends PriceDetail {
	/** 取消费用 */
	public int cancelPrice;
	/** 起步价 */
	public int off_base_price;
	/** 时长费 */
	public int off_time_price;
	/** 里程费 */
	public int off_distance_price;

	public int getCancelPrice() {
		return cancelPrice;
	}

	public int getOff_base_price() {
		return off_base_price;
	}

	public int getOff_time_price() {
		return off_time_price;
	}

	public int getOff_distance_price() {
		return off_distance_price;
	}
}
