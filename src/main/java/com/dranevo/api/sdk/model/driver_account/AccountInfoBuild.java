package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * Names, balances and the monthly order figures are all Strings, so they must be parsed before
 * arithmetic.
 */
public class AccountInfoBuild extends BaseRequest {
	/*
	 * 用户姓名 :userName 车牌号 :carNo 可用余额 :withAmt 可用额外余额 :withFreeAmt 微信月订单：onlin_pay_month
	 * 支付宝月订单 ：onlin_pay_day
	 */
	public String carNo;
	public String userName;
	public String withAmt;
	public String withFreeAmt;
	public String onlin_pay_month;
	public String onlin_pay_day;

	public AccountInfoBuild(Context cntext) {
		super(cntext);
	}

}
