/*
 * Login request carrying the phone number, SMS code, device id, type, version and a referral code,
 * all as strings.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 官方合作登录
 */
public class Official_LoginBuild extends BaseRequest {
	/** 手机号 */
	public String phone;
	/** 验证码 */
	public String vcode;
	/** 设备号 */
	public String imei;
	/** 类型 */
	public String type;
	/** 版本 */
	public String version;
	/** 推荐码 */
	public String recommend_code;

	public Official_LoginBuild(Context context) {
		super(context);
	}
}
