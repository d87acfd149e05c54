/*
 * Balance request with no fields beyond the uid and token inherited from BaseRequest.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 获取余额
 */
public class Official_GetCreditBuild extends BaseRequest {
	public Official_GetCreditBuild(Context context) {
		super(context);
	}
}
