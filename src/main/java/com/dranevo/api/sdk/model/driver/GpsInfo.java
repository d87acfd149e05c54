/*
 * A latitude and longitude pair as two public doubles, both 0 until set.
 */
package com.dranevo.api.sdk.model.driver;

/**
 * 位置（经纬度）
 */
public class GpsInfo {
	public double lat;
	public double lng;
}
