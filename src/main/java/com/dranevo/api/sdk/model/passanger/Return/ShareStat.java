/*
 * Sharing totals: the amount and the referral count, both returned as strings, not numbers.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 分享统计：获得的总金额和推荐人数
 */
public class ShareStat {
	public String totalsum;
	public String totalcnt;

	public String getTotalsum() {
		return totalsum;
	}

	public String getTotalcnt() {
		return totalcnt;
	}
}
