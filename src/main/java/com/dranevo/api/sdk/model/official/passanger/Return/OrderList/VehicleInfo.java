/*
 * Dispatched vehicle, carrying only an int vehicle type with a getter and a setter.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList;

/**
 * 派单的车辆
 */
public class VehicleInfo {
	public int vtype;

	public int getVtype() {
		return vtype;
	}

	public void setVtype(int vtype) {
		this.vtype = vtype;
	}
}
