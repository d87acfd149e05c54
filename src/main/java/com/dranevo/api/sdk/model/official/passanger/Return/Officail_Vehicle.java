/*
 * Vehicle class list. Each VehicleList entry holds ids, a type code, level and seat count as
 * strings, and Official_VclassInfo.Info extends it.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

import java.util.ArrayList;

/**
 * 车类型列表
 */
public class Officail_Vehicle {
	public ArrayList<VehicleList> list;

	public ArrayList<VehicleList> getList() {
		return list;
	}

	public static class VehicleList {
		public String class_id;
		public String tc_id;
		/** 车型 1商务车 2SUV 3中巴 4大巴 */
		public String vtype;
		public String level;
		public String seat_num;
		/** 列表里的 private */
		public String privates;

		public String getClass_Id() {
			return class_id;
		}

		public String getTc_id() {
			return tc_id;
		}

		public String getVtype() {
			return vtype;
		}

		public String getLevel() {
			return level;
		}

		public String getSeat_Num() {
			return seat_num;
		}

		/**
		 * The only setter in this class; privates has no getter, so the field is read directly.
		 */
		public void setPrivates(String privates) {
			this.privates = privates;
		}
	}
}
