/*
 * Wrapper for the referred-user list; getList and setList access the users field.
 */
package com.dranevo.api.sdk.model.passanger.Return.Coupon.Recommen;

import java.util.List;

/**
 * 我推荐的用户列表
 */
public class RecommenUsers {
	public List<Users> users;

	public List<Users> getList() {
		return users;
	}

	public void setList(List<Users> users) {
		this.users = users;
	}
}
