/*
 * Models a driver-side order as public fields with getters and setters, plus values derived for
 * display. The locations object is the hub: getStart and getEnd read its start and end, and the
 * phone, name, address and GPS accessors go through them, returning "" (or null for GPS) when
 * locations or that end is absent; getCount reads locations directly. create_time backs both the
 * create-time and the time accessors, and the hour and date helpers reformat it through TimeUtil.
 */
package com.dranevo.api.sdk.model.driver.order;

import android.text.TextUtils;

import com.dranevo.androidapi.util.StringUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.End;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Locations;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Start;
import com.dranevo.api.sdk.model.passanger.Return.PriceDetail;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

@SuppressWarnings("serial")
public class Order implements Serializable, Cloneable {

	// 订单类型 0 拼车 1 包车 2 货运 3 出租车
	public static final int CARPOOL = 0;
	public static final int CHARTERED = 1;
	public static final int GOODS = 2;
	public static final int TAXI = 3;
	public static final int TAXI_CITY = 333;


	
	public static final int STATUS_ASSIGN = 2; // 司机指定
	public static final int STATUS_REASSIGN = 3; // 司机改派

	public static final int STATUS_ONCAR = 4; // 上车
	public static final int STATUS_OFFCAR = 10; // 下车

	public static final int STATUS_FINISH = 100; // 支付结束
	// 异常情况
	public static final int STATUS_PASSANGER_CANCEL = 20; // 乘客取消
	public static final int STATUS_DRIVER_CANCEL = 21; // 司机取消
	public static final int STATUS_SERVICE_CANCEL = 22; // 管理员取消

	public int origin_type;
	public String id;
	public String order_id;
	public String service_uid;

	public int coupon_sum;

	/**
	 * Gives coupon_sum as text, e.g. 5 becomes "5"; discount_sum is not read here.
	 */
	public String getDiscount() {
		return coupon_sum + "";
	}
	public int getCoupon_sum() {
		return coupon_sum;
	}
	public void setCoupon_sum(int coupon_sum) {
		this.coupon_sum = coupon_sum;
	}
	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	// 优惠名额
	public String coupon_id;
	public String discount_sum;
	
	public String open_id;
	public String tel;
	public String time;
	public String order_message;
	public String jsonData;
	public JSONObject json_order;
	
	public JSONObject getJson_order() {
		return json_order;
	}

	public void setJson_order(JSONObject json_order) {
		this.json_order = json_order;
	}

	public String order_name;
	public String actual_price;
	public int appoint_type;
	public String create_time;

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" and returns "HH:mm"; create_time keeps the full timestamp. For
	 * example, "2000-01-01 14:05:00" gives "14:05".
	 */
	public String getCreate_time() {
		// A null create_time skips parsing and comes back as null; a value that fails to parse is
		// returned unchanged after the stack trace is printed.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			if (create_time != null) {
				Date date = sdf.parse(create_time);
				SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
				return sdf1.format(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return create_time;
	}
	/**
	 * Same stored timestamp as getCreate_time but unformatted, with null turned into "" so callers
	 * can display it directly.
	 */
	public String getCreate_time2() {
		if(create_time!=null)
		return create_time;
		else 
			return "";
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setOrder_name(String order_name) {
		this.order_name = order_name;
	}

	public GpsInfo getStartGps() {
		return getStart() != null ? getStart().getLocation() : null;
	}

	public GpsInfo getEndGps() {
		return getEnd() != null ? getEnd().getLocation() : null;
	}

	public String getOrder_name() {
		return order_name == null ? "" : order_name;
	}

	public void setOpen_id(String open_id) {
		this.open_id = open_id;
	}

	public String getOpen_id() {

		return open_id;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTel() {
		return tel == null ? "" : tel;
	}

	/**
	 * setTime and getTime read and write create_time, not the time field, so they share state with
	 * setCreate_time and getCreate_time2.
	 */
	public void setTime(String time) {

		this.create_time = time;

	}

	public String getTime() {
		return create_time;
	}

	/**
	 * Only updates a locations object that already exists; with none set, the count is not stored
	 * anywhere.
	 */
	public void setCount(int count) {
		Locations l = new Locations();
		l.count = count;
		if (getLocations() != null) {
			getLocations().count = count;
		}
	}

	/**
	 * Returns the count as text, or "" when there are no locations.
	 */
	public String getCount() {

		return getLocations() != null ? "" + getLocations().count : "";
	}

	public void setService_uid(String service_uid) {
		this.service_uid = service_uid;
	}

	public String getService_uid() {
		return service_uid;
	}

	public void setOrder_message(String order_message) {
		this.order_message = order_message;
	}

	public String getOrder_message() {
		return order_message;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public int getOrder_type() {
		return order_type;
	}

	public void setOrder_type(int order_type) {
		this.order_type = order_type;
	}

	/**
	 * Reformats appoint_time to hour and minute through TimeUtil; getAppointDay does the same with
	 * a month-and-day pattern.
	 */
	public String getAppointTime() {
		return TimeUtil.changeTimeFormat(appoint_time, "HH:mm");
	}

	public String getAppointDay() {
		return TimeUtil.changeTimeFormat(appoint_time, "MM月dd日");
	}

	public void setAppoint_time(String appoint_time) {
		this.appoint_time = appoint_time;
	}

	public String getLine_id() {
		return line_id;
	}

	public void setLine_id(String line_id) {
		this.line_id = line_id;
	}

	public int getTravel_type() {
		return travel_type;
	}

	public void setTravel_type(int travel_type) {
		this.travel_type = travel_type;
	}

	public int getOrder_status() {
		return order_status;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public Location getLocations() {
		return locations;
	}

	public void setLocations(Location locations) {
		this.locations = locations;
	}

	public String getStartPhone() {
		return getStartPhone(false);
	}

	// 是否开启隐私的判断
	public String getStartPhone(boolean byb_type) {
		return getStart() != null ? (byb_type ? StringUtil
				.getCodePhone(getStart().phone) : getStart().phone) : "";
	}

	public String uid;
	public int order_type;
	public String appoint_time;
	public String line_id;
	public int travel_type;
	public String passenger_id;
	/**
	 * Raw status from the server; getOrderStatus clamps it before use.
	 */
	public int order_status;
	public int price;
	public String dispatched_id;
	/**
	 * Source of every start and end value in this class; when null, the address, phone and name
	 * getters fall back to "".
	 */
	public Location locations;
	public double distance;
	public PriceDetail price_detail;

	/**
	 * With isHideName true keeps only the first character and replaces each remaining one with an
	 * asterisk, so "abc" becomes "a**"; an empty or missing name gives "".
	 */
	public String getStartName(boolean isHideName) {
		if (getStart() != null) {
			String startName = getStart().name;
			if (!TextUtils.isEmpty(startName)) {
				if (!isHideName)
					return startName;

				int length = startName.length();

				if (length >= 1) {
					try {

						String first = startName.substring(0, 1);
						String rest = "";
						for (int i = 0; i < length - 1; i++)
							rest += "*";

						return first + rest;

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Last four characters of the start phone, e.g. "0123456789" gives "6789"; a phone of four
	 * characters or fewer gives "".
	 */
	public String getToastPhone() {
		String phone = getStartPhone();
		if (phone != null && phone.length() > 4) {

			return phone.substring(phone.length() - 4);
		} else
			return "";
	}

	public String getEndPhone() {
		return getEndPhone(false);
	}

	// 同上，是否开启隐私的判断
	public String getEndPhone(boolean byb_type) {
		return getEnd() != null ? (byb_type ? StringUtil.getCodePhone(getEnd().phone)
				: getEnd().phone) : "";
	}

	/**
	 * Masks like getStartName: "abc" with hideName true becomes "a**".
	 */
	public String getEndName(boolean hideName) {
		if (getEnd() != null) {
			String endName = getEnd().name;
			if (!TextUtils.isEmpty(endName)) {
				if (!hideName)
					return endName;
				int length = endName.length();
				if (length >= 1) {
					try {

						String first = endName.substring(0, 1);
						String rest = "";
						for (int i = 0; i < length - 1; i++)
							rest += "*";

						return first + rest;

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return "";

	}

	public Address getStart() {
		return getLocations() != null ? ((getLocations().start != null) ? getLocations().start
				: null)
				: null;
	}

	public Address getEnd() {
		return getLocations() != null ? ((getLocations().end != null) ? getLocations().end
				: null)
				: null;
	}

	public String getStartAddress() {
		return getStart() != null ? ((getStart().address != null) ? getStart().address
				: "") : "";
	}

	/**
	 * Changes the address only on an existing start; when locations or start is missing nothing is
	 * stored. setEndAddress behaves the same for the end.
	 */
	public void setStartAddress(String address) {
		Locations location = new Locations();
		location.start = new Start();
		location.start.address = address;
		if (getStart() != null) {
			getStart().address = address;
		}
	}

	public void setEndAddress(String address) {
		Locations location = new Locations();
		location.end = new End();
		location.end.address = address;
		if (getEnd() != null) {
			getEnd().address = address;
		}
	}

	public String getEndAddress() {
		return getEnd() != null ? ((getEnd().address != null) ? getEnd().address
				: "") : "";
	}

	// 将状态归整到 2 ~ 10 或 100
	public int getOrderStatus() {
		// Values below 2 become 2 and values above 10 become 100, so 0 gives 2, 4 stays 4, and
		// cancellations 20 to 22 give 100 like STATUS_FINISH.
		if (order_status < 2)
			return 2;
		else if (order_status > 10)
			return 100;

		return order_status;
	}
	    
	/**
	 * True only when the clamped status is 100, i.e. the raw status is above 10, which covers
	 * finished and all cancelled orders.
	 */
	public boolean isNaviPass(){
		if(getOrderStatus()>10)
			return true;
		else
	     return false;
	}

	public boolean isGoods() {
		return getOrder_type() == Order.GOODS;
	}

	/**
	 * phone must not be null; it matches the start or end phone exactly, or any occurrence inside
	 * order_message.
	 */
	public boolean isSameOrder(String phone) {
		return phone.equals(getStartPhone()) || phone.equals(getEndPhone())
				|| (getOrder_message() != null && getOrder_message().contains(phone));
	}

	/**
	 * These three helpers format create_time, via getTime, as hour-minute, month-day, or a Chinese
	 * month-day pattern.
	 */
	public String getHourTime() {
		return TimeUtil.changeTimeFormat(getTime(), "HH:mm");
	}

	public String getDateTime() {
		return TimeUtil.changeTimeFormat(getTime(), "MM-dd");
	}

	public String getDate() {
		return TimeUtil.changeTimeFormat(getTime(), "MM月dd号");
	}

	/**
	 * Shallow copy from Object.clone, so the copy shares locations, price_detail and json_order
	 * with the original; any exception is swallowed and null is returned.
	 */
	public Order Clone() {
		Order o = null;
		try {
			o = (Order) super.clone();
		} catch (Exception e) {
		}
		return o;
	}

	public boolean isFrom = true;
}
