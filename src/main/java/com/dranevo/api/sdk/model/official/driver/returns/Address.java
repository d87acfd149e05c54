/*
 * Holds one stop of an order: a contact name and phone, address text, a need_sms value and a GPS
 * location.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

import com.dranevo.api.sdk.model.driver.GpsInfo;

public class Address {

	public String name;
	
	public String phone;

	// 地址
	public String address;

	public int need_sms;

	public GpsInfo location;

	public GpsInfo getLocation() {
		return location;
	}

	public void setLocation(GpsInfo location) {
		this.location = location;
	}
	

}
