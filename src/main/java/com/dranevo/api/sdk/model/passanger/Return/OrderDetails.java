/*
 * Models the order-detail response: OrderDetails wraps a single Details object whose public fields
 * carry the order, traveller, driver, rating, cancellation, route locations, coupon and price
 * data. Each Details field can be read directly or through a getter and setter pair, and the
 * nested Discount, Locations and PriceDetail objects are held by reference. Most accessors return
 * or store the field unchanged. The exceptions are the driver name getter, which filters the
 * stored value, and the two setCancel_reason overloads, which write different fields.
 */
package com.dranevo.api.sdk.model.passanger.Return;

import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Discount;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Locations;
import com.dranevo.api.util.CutNameUtils;

/**
 * 订单明细返回
 */
public class OrderDetails {	
	/**
	 * The Details payload lives in a public field called message, and setDetails and getDetails
	 * are the only accessors that read or write it.
	 */
	public Details message;
	
	public void setDetails(final Details mDetails) {
		this.message = mDetails;
	}
	  
	public Details getDetails() {
		return message;
	}
	
	/**
	 * Details is an inner, non-static class, so each instance is tied to an enclosing OrderDetails
	 * and must be created through one, as in outer.new Details().
	 */
	public class Details {
		/**
		 * 订单号
		 */  	
		public String order_id;	 
		/**
		 *出行人的手机号码
		 */  	
		public String tel;	
		/**
		 *出行人名字
		 */  	
		public String order_name;
		/**
		 *订单类型
		 */  	
		public int order_type;
		/**
		 *用车时间
		 */
		public String time;
		/** 线路id*/
		public  String line_id;
		/**
		 *预约类型
		 */  	
		public int appoint_type;
		/**
		 *出行类型
		 */  	
		public int travel_type;
		/**
		 *预约时间
		 */
		public String appoint_time;
		/**
		 *优惠券id  
		 */
		public String coupon_id;
		/**
		 *催单次数
		 */ 
		public int urge_times;
		/**
		 *是否紧急
		 */
		public int urgen;
		/**
		 * 订单状态
		 */
		public int order_status;
		/**
		 * 评价状态
		 */
		public String valuate_status;
		/**
		 *价格
		 */
		public int price;
		public int coupon_sum;
		/**
		 * 头像
		 */ 
		public String head_pic;	
		/**
		 * 车牌
		 */
		public String car_NO;
		/**
		 * 星级
		 */
		public double star;
		/**
		 * 评价内容
		 */
		public String suggest;
		/**
		 * 司机星级
		 */
		public double driver_star;
		/**
		 * 司机姓名
		 */
		public String driver_name;
		
		/**
		 * 司机id
		 */
		public String driver_id;				
		/**
		 * 司机电话
		 */
		public String driver_phone;
		/**
		 * 取消原因
		 */
		public String cancel_reason;
		/**
		 * 取消原因类型
		 */
		public int reason_type;
		
		/**
		 * Route locations, held by reference like discount and price_detail; each stays null until
		 * set.
		 */
		public Locations locations;
		/**
		 * 优惠信息
		 */
		public Discount discount; 				
		/**
		 * The price breakdown; in PriceDetail, total and actual_price start at -1 rather than 0
		 * until a value is written.
		 */
		public PriceDetail price_detail;
		public String getOrder_id() {
			return order_id;
		}
		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}
		public String getTel() {
			return tel;
		}
		public void setTel(String tel) {
			this.tel = tel;
		}
		public String getOrder_name() {
			return order_name;
		}
		public void setOrder_name(String order_name) {
			this.order_name = order_name;
		}
		public int getOrder_type() {
			return order_type;
		}
		public void setOrder_type(int order_type) {
			this.order_type = order_type;
		}
		public String getTime() {
			return time;
		}
		public void setTime(String time) {
			this.time = time;
		}
		public String getLine_id() {
			return line_id;
		}
		public void setLine_id(String line_id) {
			this.line_id = line_id;
		}
		public int getAppoint_type() {
			return appoint_type;
		}
		public void setAppoint_type(int appoint_type) {
			this.appoint_type = appoint_type;
		}
		public int getTravel_type() {
			return travel_type;
		}
		public void setTravel_type(int travel_type) {
			this.travel_type = travel_type;
		}
		public String getAppoint_time() {
			return appoint_time;
		}
		public void setAppoint_time(String appoint_time) {
			this.appoint_time = appoint_time;
		}
		public String getCoupon_id() {
			return coupon_id;
		}
		public void setCoupon_id(String coupon_id) {
			this.coupon_id = coupon_id;
		}
		public int getUrge_times() {
			return urge_times;
		}
		public void setUrge_times(int urge_times) {
			this.urge_times = urge_times;
		}
		public int getUrgen() {
			return urgen;
		}
		public void setUrgen(int urgen) {
			this.urgen = urgen;
		}
		public int getOrder_status() {
			return order_status;
		}
		public void setOrder_status(int order_status) {
			this.order_status = order_status;
		}
		/**
		 * order_message is declared at the end of Details, which Java allows because field order
		 * does not matter to method bodies.
		 */
		public String getOrder_message() {
			return order_message;
		}
		public void setOrder_message(String order_message) {
			this.order_message = order_message;
		}
		public String getValuate_status() {
			return valuate_status;
		}
		public void setValuate_status(String valuate_status) {
			this.valuate_status = valuate_status;
		}
		public int getPrice() {
			return price;
		}
		public void setPrice(int price) {
			this.price = price;
		}
		public int getCoupon_sum() {
			return coupon_sum;
		}
		public void setCoupon_sum(int coupon_sum) {
			this.coupon_sum = coupon_sum;
		}
		public String getHead_pic() {
			return head_pic;
		}
		public void setHead_pic(String head_pic) {
			this.head_pic = head_pic;
		}
		/**
		 * These accessors are named Car_No while the field is car_NO; both read and write that
		 * same field.
		 */
		public String getCar_No() {
			return car_NO;
		}
		public void setCar_No(String car_No) {
			this.car_NO = car_No;
		}
		public double getStar() {
			return star;
		}
		public void setStar(double star) {
			this.star = star;
		}
		public String getDriver_name() {
			// Returns the stored name after passing it through CutNameUtils.getcutSurname, so the
			// result can differ from what setDriver_name stored; read the driver_name field
			// directly for the raw value.
			return CutNameUtils.getcutSurname(driver_name);
		}
		public void setDriver_name(String driver_name) {
			this.driver_name = driver_name;
		}
		public String getDriver_id() {
			return driver_id;
		}
		public void setDriver_id(String driver_id) {
			this.driver_id = driver_id;
		}
		public double getDriver_star() {
			return driver_star;
		}
		public void setDriver_star(double driver_star) {
			this.driver_star = driver_star;
		}
		public String getDriver_phone() {
			return driver_phone;
		}
		public void setDriver_phone(String driver_phone) {
			this.driver_phone = driver_phone;
		}
		public String getSuggest() {
			return suggest;
		}
		public void setSuggest(String suggest) {
			this.suggest = suggest;
		}
		public void setCancel_reason(String cancel_reason) {
			this.cancel_reason = cancel_reason;
		}
		public String getCancel_reason() {
			return cancel_reason;
		}
		/**
		 * This int overload of setCancel_reason writes reason_type, not cancel_reason; the
		 * argument's type alone decides which field changes, so setCancel_reason(2) sets the
		 * reason type and setCancel_reason("2") sets the reason text.
		 */
		public void setCancel_reason(int reason_type) {
			this.reason_type = reason_type;
		}
		public int getReason_type() {
			return reason_type;
		}
		public Locations getLocations() {
			return locations;
		}
		public void setLocations(Locations locations) {
			this.locations = locations;
		}
		public Discount getDiscount() {
			return discount;
		}
		public void setDiscount(Discount discount) {
			this.discount = discount;
		}
		/**
		 * Accessors for price_detail use the capitalized Price_Detail, unlike the field name.
		 */
		public PriceDetail getPrice_Detail() {
			return price_detail;
		}
		public void setPrice_Detail(PriceDetail price_detail) {
			this.price_detail = price_detail;
		}
		/**
		 * 订单当前状态信息
		 */	
		public String order_message;		
	}
	
}
