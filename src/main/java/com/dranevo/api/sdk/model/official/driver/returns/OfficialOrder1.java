/*
 * Holds one driver-side order as mostly string fields and turns them into numbers, parsed objects
 * or display text only when a getter asks. Status, type, price and coupon_meta are parsed with
 * Integer.parseInt, and empty text maps to -1 or 0. Vehicle, price and end-location JSON strings
 * are decoded by Gson on each getter call and cached in typed fields, which are returned once the
 * text is empty. Start and end stops are read from order_detail, so each stop helper depends on it
 * having been filled beforehand.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

import android.text.TextUtils;

import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.End;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Locations;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Start;
import com.google.gson.Gson;

import java.io.Serializable;

public class OfficialOrder1 implements Serializable, Cloneable {
	/** 拼车 */
	public static final int CARPOOL = 0;
	/** 包车 */
	public static final int CHARTERED = 1;
	/** 货运 */
	public static final int GOODS = 2;
	/** 接送机 */
	public static final int TAXI = 3;

	/** 已改派 */
	public static final int STATUS_REASSIGN = 3;
	
	/** 已分配*/
	public static final int STATUS_ASSIGN = 2;

	/** 乘客取消订单 */
	public static final int STATUS_PASSANGER_CANCEL = 20;
	/** 乘客已上车 */
	public static final int STATUS_ONCAR = 4;
	/** 乘客已下车 */
	public static final int STATUS_OFFCAR = 10;

	/** 驾驶员取消 */
	public static final int STATUS_DRIVER_CANCEL = 21;

	/** 服务商已取消 */
	public static final int STATUS_SERVICE_CANCEL = 22;

	/** 订单完成 */
	public static final int STATUS_FINISH = 100;

	/**
	 * 是一条完整的json数据
	 */
	public String jsonData;

	/**
	 * 订单id
	 */
	public String id;

	/**
	 * 总价（如果有优惠和补贴，这里是实际总价） 分为单位，如100是1元
	 */
	public String actual_price;

	/**
	 * 订单创建时间
	 */
	public String appoint_time;

	/**
	 * （0:实时，1:预约)
	 */
	public String appoint_type;
	/**
	 * 接送机预约时间
	 */
	public String appoint_duration;

	/**
	 * 实际发单
	 */
	public String dispatch_time;

	/**
	 * 供应商开始时间(暂时为空)
	 */
	public String start_time;
	/**
	 * 单程往返:0:往程，1:返程）
	 */
	public String travel_type;
	public double miles;
	
	/**
	 * Null or empty price text gives 0, "250" gives 250, and non-numeric text throws
	 * NumberFormatException.
	 */
	public int getPrice() {
		return !TextUtils.isEmpty(price) ? Integer.parseInt(price) : 0;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * 价格
	 */
	public String price;

	/**
	 * 服务商（机构）名
	 */
	public String tc_name;

	/**
	 * 优惠策略级别： 0.无优惠 5.两折 10.五折 15.八折 9999：无折扣(成人不打折)
	 */
	public String coupon_meta;

	/**
	 * Empty coupon_meta reads as 0, the same as the documented no-discount level.
	 */
	public int getCoupon_meta() {
		return !TextUtils.isEmpty(coupon_meta) ? Integer
				.parseInt(coupon_meta) : 0;
	}

	public void setCoupon_meta(String coupon_meta) {
		this.coupon_meta = coupon_meta;
	}

	/**
	 * 用户id
	 */
	public String passenger_id;

	public String order_origin;
	/**
	 * 运营商id
	 */
	public String tc_id;

	/**
	 * pay_status: 0，待支付，1，支付成功，2，支付失败
	 */
	public String pay_status;

	/**
	 * vehicle_type_id: null或者“”，则表示等待抢单 车辆：速腾，奔驰，宝马,帕萨特
	 */
	public String vehicle_type_id;
	/** 优惠券ID */
	public String coupon_id;
	/** 服务商订单id */
	public String porder_id;
	/** 一级接单机构ID */
	public String root_org_id;

	/** 行程类型 0,拼车,1包车,2货运,３接送机,1000,即公务用车 */
	public String type;

	/** 是否往返0否，1是 */
	public String round_trip;

	/** 班次 */
	public String line_id;
	/** 拼车部门id */
	public String depart_id;
	/**
	 * 对应公务车的 分摊到大的 部门
	 */
	public String depart_name;

	/** 到达时间 */
	public String arrive_time;

	/** 预支的费用红包 */
	public String own_expense;

	/** 修改后的时间 */
	public String optime;

	/** 订单状态 */
	public String order_status;

	/** 备注留言 */
	public String order_message;

	/**
	 * 是否为整单 1为整单 0为一人
	 */
	public String is_package;

	/**
	 * 是否是紧急订单 0为否 1为是
	 */
	public String urgen;

	/**
	 * 订单类型
	 */
	public String order_type;

	/**
	 * 车型段位，接机，单程，往返
	 */
	public String car_seats;

	/**
	 * 司机电话
	 */
	public String driver_phone;

	public String driver_name;

	/**
	 * Kept only as raw text; no method in this class parses it.
	 */
	public String pay_detail;

	/**
	 * 乘客Info,包括 name, phone name,phone
	 */
	OrderDetail order_detail;
	/**
	 * 交纳推单的状态0,没有,1,交费,2,成功,3,未分配 4,审核失败 5,审核中
	 */
	public String audit_status;
	/** 订单名称 */
	public String order_name;

	public String status;
	/* 评价状态 */
	public String valuate_status;
	/**
	 * 取消原因
	 */
	public String cancel_reason;

	/** 车牌号 */
	public String car_NO;
	public String driver_id;

	/** 预定者电话 */
	public String phone;

	/**
	 * 乘客Info,包括 name, phone name
	 */
	public OrderDetail getOrder_detail() {
		// order_detail is package-private and has no setter here, so only code in this package, or
		// a reflective reader such as Gson, can fill it.
		return order_detail;
	}

	/**
	 * Raw vehicle JSON: getVehicle_detail parses it, and getVehicle_details returns this text
	 * unchanged.
	 */
	String vehicle_detail;

	/**
	 * Parses again on every call while the text is non-empty and stores the result in
	 * vehicle_details. Once the text is empty, the last stored object, or null, is returned. Bad
	 * JSON makes Gson throw.
	 */
	public VehicleDetail getVehicle_detail() {
		if (!TextUtils.isEmpty(vehicle_detail)) {
			Gson gson = new Gson();
			vehicle_details = gson.fromJson(vehicle_detail,
					VehicleDetail.class);
		}
		return vehicle_details;
	}

	public void setVehicle_detail(String vehicle_detail) {
		this.vehicle_detail = vehicle_detail;
	}

	public String getVehicle_details() {
		return vehicle_detail;
	}

	VehicleDetail vehicle_details;
	/**
	 * Can be set directly by setPriceDetail, but getPrice_detail overwrites it whenever
	 * price_detail text is non-empty.
	 */
	PriceDetail price_details;
	String price_detail;

	String end_location;
	GpsInfo end_locations;

	/**
	 * Parses end_location into end_locations with the same caching rule; this point is separate
	 * from the end Address that getEndGps uses.
	 */
	public GpsInfo getEnd_location() {
		if (!TextUtils.isEmpty(end_location)) {
			Gson gson = new Gson();
			end_locations = gson.fromJson(end_location, GpsInfo.class);
		}
		return end_locations;
	}

	/**
	 * Survives only until getPrice_detail runs with non-empty price_detail text, which replaces
	 * it.
	 */
	public void setPriceDetail(PriceDetail mPriceDetail) {
		this.price_details = mPriceDetail;

	}

	public PriceDetail getPrice_detail() {
		if (!TextUtils.isEmpty(price_detail)) {

			Gson gson = new Gson();
			price_details = gson.fromJson(price_detail, PriceDetail.class);

		}
		return price_details;
	}

	public void setPrice_detail(String price_detail) {
		this.price_detail = price_detail;
	}

	/**
	 * Returns the unparsed price JSON text.
	 */
	public String getPrice_details() {
		return price_detail;
	}

	public String order_time;

	public String back_telphone;

	/**
	 * 跑腿订单类型：1、接机送机类；2、商务宴会；3、私人订制；4、安保接待；5、车队接待；6、体育活动；
	 */
	public String reason_type;

	public String urge_times;

	/**
	 * 返回订单号
	 */
	public String order_id;


	/**
	 * True on every new instance; a clone keeps the value it had.
	 */
	public boolean isFrom = true;

	/**
	 * Shallow copy through Object.clone: order_detail and the parsed objects are shared with the
	 * original, so editing a stop on one changes both. Gives null if clone throws.
	 */
	public OfficialOrder1 Clone() {
		OfficialOrder1 o = null;
		try {
			o = (OfficialOrder1) super.clone();
		} catch (Exception e) {

		}
		return o;
	}

	/**
	 * Returns the raw end-location text rather than the parsed GpsInfo.
	 */
	public String getEnd_locations() {

		return end_location;
	}

	/**
	 * Null if order_detail, its start, or the start's location is missing.
	 */
	public GpsInfo getStartGps() {
		return getStart() != null ? getStart().getLocation() : null;
	}

	public GpsInfo getEndGps() {
		return getEnd() != null ? getEnd().getLocation() : null;
	}

	/**
	 * Gives null unless order_detail and its start are both non-null; each start helper below
	 * checks for that null.
	 */
	public Address getStart() {
		return getOrder_detail() != null && getOrder_detail().start != null ? getOrder_detail().start
				: null;
	}

	public Address getEnd() {
		return getOrder_detail() != null && getOrder_detail().end != null ? getOrder_detail().end
				: null;
	}

	/**
	 * Gives "" instead of null when the start or its address is absent.
	 */
	public String getStartAddress() {
		return getStart() != null && getStart().address != null ? getStart().address
				: "";
	}

	/**
	 * Only an existing start Address receives the new text; without one, the order is unchanged
	 * and getStartAddress keeps returning "".
	 */
	public void setStartAddress(String startAddress) {
		Locations mLocations = new Locations();
		mLocations.start = new Start();
		mLocations.start.address = startAddress;
		if (getStart() != null) {
			getStart().address = startAddress;
		}
	}

	/**
	 * Only an existing end Address receives the new text; without one, nothing on the order
	 * changes.
	 */
	public void setEndAddress(String endAddress) {
		Locations mLocations = new Locations();
		mLocations.end = new End();
		mLocations.end.address = endAddress;
		if (getEnd() != null) {
			getEnd().address = endAddress;
		}
	}

	public String getEndAddress() {
		return getEnd() != null && getEnd().address != null ? getEnd().address
				: "";
	}

	/**
	 * Empty status reads as -1, below all status constants; non-numeric text throws
	 * NumberFormatException.
	 */
	public int getOrder_status() {
		return !TextUtils.isEmpty(order_status) ? Integer
				.parseInt(order_status) : -1;
	}

	public void setOrderStatus(String _order_status) {
		order_status = _order_status;
	}

	/**
	 * True only for statuses above 10 (STATUS_OFFCAR), such as 20, 21, 22 and 100; 4, 10 and the
	 * -1 of an empty status give false.
	 */
	public boolean isNaviPass() {
		return getOrder_status() > STATUS_OFFCAR;
	}

	/**
	 * Empty order_type reads as -1, which equals none of the type constants.
	 */
	public int getOrder_type() {
		return !TextUtils.isEmpty(order_type) ? Integer
				.parseInt(order_type) : -1;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	/**
	 * With isHide, returns the first character followed by one '*' for each other character, so
	 * "Wang" becomes "W***". A missing start or an empty name gives "".
	 */
	public String getStartName(boolean isHide) {
		if (getStart() != null) {
			String name = getStart().name;
			if (!TextUtils.isEmpty(name)) {
				if (isHide) {
					if (name.length() >= 1) {
						try {
							String s = name.substring(0, 1);
							String temp = "";
							for (int i = 0; i < name.length() - 1; i++) {
								temp += "*";
							}
							return s + temp;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					return name;
				}
			}
		}

		return "";
	}

	/**
	 * Masks the end stop's name by the same rule, so "Li" becomes "L*".
	 */
	public String getEndName(boolean isHide) {
		if (getEnd() != null) {
			String name = getEnd().name;
			if (!TextUtils.isEmpty(name)) {
				if (isHide) {
					if (name.length() >= 1) {
						try {
							String s = name.substring(0, 1);
							String temp = "";
							for (int i = 0; i < name.length() - 1; i++) {
								temp += "*";
							}
							return s + temp;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					return name;
				}
			}
		}

		return "";
	}

	/**
	 * Compares order_type, not type, with GOODS (2); an empty order_type gives -1 and so false.
	 */
	public boolean isGoods() {
		return getOrder_type() == GOODS;
	}

	public void setTime(String time) {
		this.appoint_time = time;
	}

	public String getTime() {
		return appoint_time;
	}
	/**
	 * Passes appoint_time to TimeUtil.changeTimeFormat with the pattern HH:mm; handling of a null
	 * time is left to that helper.
	 */
	public String getHourTime(){
		return TimeUtil.changeTimeFormat(getTime(),"HH:mm");
	}
}
