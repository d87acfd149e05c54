/*
 * Request for an SMS verification code sent to the given phone number, plus the inherited uid and
 * token.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 获取短信验证码
 */
public class Official_CodeBuild extends BaseRequest {
	/** 手机号 */
	public String phone;

	public Official_CodeBuild(Context context) {
		super(context);
	}
}
