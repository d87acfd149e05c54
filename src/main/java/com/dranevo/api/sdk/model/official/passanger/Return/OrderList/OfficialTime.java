/*
 * Holds the server time as a long, so millisecond values beyond the int range fit.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList;

/**
 * 服务器时间（毫秒）
 */
public class OfficialTime {
	public long time;

	public long getTime() {
		return time;
	}
}
