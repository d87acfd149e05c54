/*
 * Fare amounts for a drop-off request built on BaseRequest; toDetail copies the eight fare fields
 * into the passenger-side PriceDetail.
 */
package com.dranevo.api.sdk.model.driver;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class OffCarPriceBuilder extends BaseRequest {
	public OffCarPriceBuilder(Context mContext) {
		super(mContext);
	}

	public int total;//总费用
	public int actual_price;
	public int highwey_fee;
	public int over_distance;
	public int package_fee;
	public int child_fee;
	public int discountAmt;
	public double metered_fee;
	/**
	 * Fully qualified because the driver-package PriceDetail shares this package and would be
	 * resolved otherwise; only the fare fields are copied.
	 */
	public com.dranevo.api.sdk.model.passanger.Return.PriceDetail toDetail(){
		com.dranevo.api.sdk.model.passanger.Return.PriceDetail pd=new com.dranevo.api.sdk.model.passanger.Return.PriceDetail();
		pd.total=this.total;
		pd.actual_price = this.actual_price;
		pd.highwey_fee = this.highwey_fee;
		pd.over_distance = this.over_distance;
		pd.package_fee = this.package_fee;
		pd.child_fee = this.child_fee;
		pd.discountAmt = this.discountAmt;
		pd.metered_fee = this.metered_fee;
		return pd;
		
	}
}
