/*
 * A latitude and longitude pair as doubles, with getters and setters; both stay 0.0 when absent
 * from the JSON.
 */
package com.dranevo.api.sdk.model.passanger.Return.MyOrderList;

/**
 * 经纬度
 */
public class Location {
	public double lat;
	public double lng;

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
