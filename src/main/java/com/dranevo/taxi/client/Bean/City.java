/*
 * Carries one city for the pickers: CityAdapter and SearchCityAdapter show getCity, and the search
 * also matches typed text against allPY and allFristPY.
 */
package com.dranevo.taxi.client.Bean;

import java.io.Serializable;

/**
 * 城市列表的一项：城市名、省份、全拼、简拼和首字母。选中的城市放进 Intent 返回。
 */
public class City implements Serializable {
	private String province;
	private String city;
	private String number;
	private String allPY;
	/**
	 * Matched by prefix after lowercasing, like allPY, while the name is matched anywhere; a null
	 * here simply fails that match.
	 */
	private String allFristPY;
	private String firstPY;
	private String is_new;
	private String is_detail;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getAllPY() {
		return allPY;
	}

	public void setAllPY(String allPY) {
		this.allPY = allPY;
	}

	public String getAllFristPY() {
		return allFristPY;
	}

	public void setAllFristPY(String allFristPY) {
		this.allFristPY = allFristPY;
	}

	public String getFirstPY() {
		return firstPY;
	}

	public void setFirstPY(String firstPY) {
		this.firstPY = firstPY;
	}

	public String getIs_new() {
		return is_new;
	}

	public void setIs_new(String is_new) {
		this.is_new = is_new;
	}

	public String getIs_detail() {
		return is_detail;
	}

	public void setIs_detail(String is_detail) {
		this.is_detail = is_detail;
	}
}
