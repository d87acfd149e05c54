/*
 * One user this account referred: phone, a state code kept as a string and an avatar value, all
 * plain strings with getters and setters.
 */
package com.dranevo.api.sdk.model.passanger.Return.Coupon.Recommen;

/**
 * 我推荐的用户
 */
public class Users {
	public String phone;
	/** 状态，0 不显示 */
	public String state;
	/** 头像 */
	public String headimg;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
}
