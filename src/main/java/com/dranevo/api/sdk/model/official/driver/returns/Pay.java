/*
 * Declares string codes for payment methods and holds one payment's gateway, passenger phone and
 * id, order id, appoint time and price, all as strings.
 */
package com.dranevo.api.sdk.model.official.driver.returns;

public class Pay {
	
	/** 月结 */
	public static final String MONTHLY = "monthly";

	/** 线下 */
	public static final String LINE = "line";

	/** 微信 */
	public static final String WEIXIN = "weixin";

	/** 阿里支付 */
	public static final String ALIPAY = "alipay";

	/** 线下AA */
	public static final String  AAMONTHLY = "aa_monthly";

	public static final String  WX_JSAPI = "wx_JSAPI";
	
	public String gateway;
	
	public String passenger_phone;
	
	/** 订单ID */
	public String order_id;
	
	/** 得到订单的任务的时间 */
	public String appoint_time;
	
	/** 实际的总额 */
	public String price;
	
	/** 乘客Id */
	public String passenger_id;
}
