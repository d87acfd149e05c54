/*
 * One coupon from the coupon list: id, amount, expiry as text, metadata and the usable line name.
 * Its natural order sorts by amount, largest first.
 */
package com.dranevo.api.sdk.model.passanger.Return.Coupon;

/**
 * 红包
 */
public class Coupons implements Comparable<Coupons> {
	public int id;
	/** 金额（元） */
	public int sum;
	/** 过期时间（秒） */
	public String expire_time;
	public Metadata metadata;
	/** 可用线路的名称 */
	public String line_CN;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public String getExpire_time() {
		return expire_time;
	}

	public void setExpire_time(String expire_time) {
		this.expire_time = expire_time;
	}

	public Metadata getMetadata() {
		return metadata;
	}

	public void setMetadata(Metadata metadata) {
		this.metadata = metadata;
	}

	public String getLine_CN() {
		return line_CN;
	}

	public void setLine_CN(String line_CN) {
		this.line_CN = line_CN;
	}

	/** The biggest sum first, so MainActivity preselects it. */
	@Override
	public int compareTo(Coupons other) {
		// Returns other.sum minus sum. With sums 5 and 10, the 5 coupon compared to the 10 coupon
		// yields 5 and sorts after it, and equal sums give 0.
		return other.sum - sum;
	}
}
