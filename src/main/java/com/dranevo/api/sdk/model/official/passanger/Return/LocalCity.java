/*
 * Tree of provinces and their cities held as public lists. Place supplies the name, full pinyin
 * and short pinyin used at both levels, so a city has the same three fields as a province.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

import java.util.ArrayList;

/**
 * 本地城市列表（assets里的json）：省份和它的城市
 */
public class LocalCity {
	public ArrayList<AllCityList> allCityList;

	public ArrayList<AllCityList> getAllCityList() {
		return allCityList;
	}

	public static class Place {
		public String name;
		public String pinyin;
		public String shortPinyin;

		public String getName() {
			return name;
		}

		public String getPinyin() {
			return pinyin;
		}

		public String getShortPinyin() {
			return shortPinyin;
		}
	}

	/** 省份 */
	public static class AllCityList extends Place {
		/**
		 * Null until filled; getCityList returns this list itself, not a copy.
		 */
		public ArrayList<CityList> cityList;

		public ArrayList<CityList> getCityList() {
			return cityList;
		}

		/** 城市 */
		public static class CityList extends Place {
		}
	}
}
