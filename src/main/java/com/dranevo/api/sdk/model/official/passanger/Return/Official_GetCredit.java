/*
 * Month and year usage amounts as doubles, each with a plain getter.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

/**
 * 月度和年度用车金额
 */
public class Official_GetCredit {
	public double monthAmt;
	public double yearAmt;

	public double getMonthAmt() {
		return monthAmt;
	}

	public double getYearAmt() {
		return yearAmt;
	}
}
