/*
 * A named place with a contact phone, address text and a coordinate. Start extends it, and the
 * order models use both as route endpoints.
 */
package com.dranevo.api.sdk.model.passanger.Return.MyOrderList;

/**
 * 终点
 */
public class End {
	public String name;
	public String phone;
	public String address;
	/**
	 * Coordinates live in a separate Location object rather than in inline fields.
	 */
	public Location location;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}
}
