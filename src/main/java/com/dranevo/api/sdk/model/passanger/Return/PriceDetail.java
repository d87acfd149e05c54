/*
 * Carries an order's fare breakdown and payment gateway name, plus four static gateway name
 * strings; only pay_gate has a setter, and the other fields are set directly.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * The four gateway strings are static but not final, so all instances share them and an assignment
 * anywhere changes them for every caller.
 */
public class PriceDetail {

	/**
	 * 支付方式
	 */	
	public String pay_gate;

	/** 微信app */
	public static String WEIXIN = "weixin";
	/** 线下 */
	public static String LINE = "line";
	/** 支付宝 */
	public static String ALIPAY = "alipay";
	/** 微信公众号 JSAPI*/
	public static String WEIXIN_JSAPI = "wx_JSAPI";
	
	/**
	 * 总-不打折
	 */
	public int total=-1;
	/**
	 * 计价费用
	 */
	public double metered_fee;
	/**
	 * 实际支付
	 */
	public int actual_price=-1;
	/**
	 * 折扣
	 */
	public int discountAmt;
	/**
	 * 高速费
	 */
	public int highwey_fee;
	/**
	 * 快递费
	 */
	public int package_fee;
	/**
	 * 儿童费
	 */
	public int child_fee;
	/**
	 * 超里程费
	 */
	public int over_distance;

	/**
	 * total and actual_price default to -1, so -1 is returned until a value is written, while the
	 * other amounts default to 0.
	 */
	public int getTotal() {
		return total;
	}
	public int getActual_price() {
		return actual_price;
	}
	public int getDiscountAmt() {
		return discountAmt;
	}
	public int getHighwey_fee() {
		return highwey_fee;
	}
	public int getPackage_fee() {
		return package_fee;
	}
	public int getChild_fee() {
		return child_fee;
	}
	public int getOver_distance() {
		return over_distance;
	}
	public String getPay_gate() {
		return pay_gate;
	}
	public void setPay_gate(String pay_gate) {
		this.pay_gate = pay_gate;
	}
	public double getMetered_fee() {
		return metered_fee;
	}
	
	
}
