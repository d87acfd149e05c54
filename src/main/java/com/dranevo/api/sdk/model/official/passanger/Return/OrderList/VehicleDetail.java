/*
 * Dispatch details for an order: purpose, rejection reason, a vehicle type and the dispatched
 * vehicle, which carries its own vtype. The two vtype values are separate fields, and nothing here
 * keeps them equal.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList;

/**
 * 派单详情：用车事由、驳回理由、车型和派出的车辆
 */
public class VehicleDetail {
	public String purpose;
	public String reject_reason;
	public int vtype;
	public VehicleInfo vehicle_info;

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getReject_reason() {
		return reject_reason;
	}

	public void setReject_reason(String reject_reason) {
		this.reject_reason = reject_reason;
	}

	public int getVtype() {
		return vtype;
	}

	public void setVtype(int vtype) {
		this.vtype = vtype;
	}

	public VehicleInfo getVehicleInfo() {
		return vehicle_info;
	}

	public void setVehicleInfo(VehicleInfo vehicle_info) {
		this.vehicle_info = vehicle_info;
	}
}
