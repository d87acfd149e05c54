/*
 * Response wrapper for coupons; the getter and setter are named CouponList, although the field and
 * JSON key are coupons.
 */
package com.dranevo.api.sdk.model.passanger.Return.Coupon;

import java.util.List;

/**
 * 红包列表
 */
public class CouponList {
	public List<Coupons> coupons;

	public List<Coupons> getCouponList() {
		return coupons;
	}

	public void setCouponList(List<Coupons> coupons) {
		this.coupons = coupons;
	}
}
