/*
 * Trip center reply: info carries the tc_id and the service phone number, both strings with plain
 * getters.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

/**
 * 行程中心
 */
public class Officail_TC {
	public Info info;

	public Info getInfo() {
		return info;
	}

	public static class Info {
		public String tc_id;
		/** 客服电话 */
		public String service_tel;

		public String getTc_id() {
			return tc_id;
		}

		public String getService_tel() {
			return service_tel;
		}
	}
}
