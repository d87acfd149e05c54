/*
 * Official user profile: UserInfo extends the passenger Info with authority, real name and role
 * name, and is wrapped in the info field.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

import com.dranevo.api.sdk.model.passanger.Return.Info;

/**
 * 公务用户信息
 */
public class Officail_Info {
	public UserInfo info;

	public UserInfo getInfo() {
		return info;
	}

	public static class UserInfo extends Info {
		/** 权限，第4位为1是审核人 */
		public String authority;
		public String real_name;
		public String role_name;

		public String getRealName() {
			return real_name;
		}

		public String getRoleName() {
			return role_name;
		}
	}
}
