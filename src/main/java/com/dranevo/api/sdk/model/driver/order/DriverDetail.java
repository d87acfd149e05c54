package com.dranevo.api.sdk.model.driver.order;

public class DriverDetail {
	/**
	 * authority:出车权限 phone:乘客端电话 uphone:司机电话 star:5星 city_distance:城市按公里
	 * intercity_distance:城际按零公里 car_number 车牌号 driver_name 司机姓名
	 * router_option max_user 城际最大乘客数 max_package 城际最大货物数
	 */
	public int citys_channel_status; // 三家线路，如果在在这三家开通了，司机端等待要另定；
	public int city_channel_status;
	public int authority;
	public String uphone;
	public String phone;
	public double star;
	public int city_distance;
	public int intercity_distance;
	public String car_number;
	public String driver_name;
	public String router_option;
	public String status;
	public String line_id;

	/**
	 * Non-static inner class, so each RouterOption needs an enclosing DriverDetail; router_option
	 * itself stays a raw String.
	 */
	public class RouterOption {
		public String max_user;
		public String max_package;
	}

}
