/*
 * Vehicle class detail: Info extends the list entry VehicleList and adds the class name vname.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

/**
 * 车类型详情
 */
public class Official_VclassInfo {
	public Info info;

	public Info getInfo() {
		return info;
	}

	public static class Info extends Officail_Vehicle.VehicleList {
		/** 车类型名称 */
		public String vname;

		public String getVname() {
			return vname;
		}
	}
}
