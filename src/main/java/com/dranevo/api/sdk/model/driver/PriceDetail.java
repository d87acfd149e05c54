/*
 * Driver-side fare breakdown: the same fare fields as OffCarPriceBuilder, with metered_fee as an
 * int, plus a pay_gate string.
 */
package com.dranevo.api.sdk.model.driver;

public class PriceDetail {

	public static String WEIXIN="weixin";
	public static String LINE="line";
	public static String ALIPAY="alipay";

	public int total;//总费用
	public int actual_price;
	public int highwey_fee;
	public int over_distance;
	public int package_fee;
	public int child_fee;
	public int discountAmt;
	public int metered_fee;
	public String pay_gate;
}
