/*
 * Request for the trip center that serves a passenger, given by passenger_id.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 行程中心
 */
public class Official_TCBuild extends BaseRequest {
	/** 乘客id */
	public String passenger_id;

	public Official_TCBuild(Context context) {
		super(context);
	}
}
