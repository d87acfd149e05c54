/*
 * A destination city of a line, with its line id and phone numbers, held as public string fields.
 * Each getter returns one field unchanged, and even flag values such as is_incity and isShow stay
 * strings.
 */
package com.dranevo.api.sdk.model.comm.returns.line;

/**
 * 线路的到达城市
 */
public class To_Cities {
	public String name;
	public String cn_name;
	/** 是否市内线路 1是 0否 */
	public String is_incity;
	public String line_id;
	public String incity_type;
	public String incity_phone;
	/**
	 * Returned by getService_Phone, whose capital P differs from the field name.
	 */
	public String service_phone;
	public String is_detail;
	/** 是否显示 0显示 1不显示 */
	public String isShow;
	public String is_new;

	public String getName() {
		return name;
	}

	public String getCn_Name() {
		return cn_name;
	}

	public String getIs_incity() {
		return is_incity;
	}

	public String getLine_id() {
		return line_id;
	}

	public String getIncity_type() {
		return incity_type;
	}

	public String getIncity_phone() {
		return incity_phone;
	}

	public String getService_Phone() {
		return service_phone;
	}

	public String getIs_detail() {
		return is_detail;
	}

	public String getIsShow() {
		return isShow;
	}

	public String getIs_new() {
		return is_new;
	}
}
