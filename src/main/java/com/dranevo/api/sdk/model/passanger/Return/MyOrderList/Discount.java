/*
 * Holds a coupon amount and state with creation and expiry times; only sum has accessors.
 */
package com.dranevo.api.sdk.model.passanger.Return.MyOrderList;

/**
 * 优惠券
 */
public class Discount {
	
    /** 优惠券额度 */
	public int sum;
	
	/**
	 状态
	 */
    public int state;

	public String create_time;
	public long expire_time;
	
	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}
	

}
