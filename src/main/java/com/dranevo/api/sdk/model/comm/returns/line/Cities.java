/*
 * A line's departure city held as plain public fields with matching getters. getCn_Name and
 * getTo_CityList return cn_name and to_cities under differently written names.
 */
package com.dranevo.api.sdk.model.comm.returns.line;

import java.util.ArrayList;

/**
 * 线路的出发城市和它的到达城市
 */
public class Cities {
	public String name;
	public String cn_name;
	/** 是否市内 1是 */
	public String is_city;
	public String is_detail;
	public String abbr;
	public String is_new;
	/**
	 * getTo_CityList returns this same list object, not a copy.
	 */
	public ArrayList<To_Cities> to_cities;

	public String getName() {
		return name;
	}

	public String getCn_Name() {
		return cn_name;
	}

	public String getIs_city() {
		return is_city;
	}

	public String getIs_detail() {
		return is_detail;
	}

	public String getAbbr() {
		return abbr;
	}

	public String getIs_new() {
		return is_new;
	}

	public ArrayList<To_Cities> getTo_CityList() {
		return to_cities;
	}
}
