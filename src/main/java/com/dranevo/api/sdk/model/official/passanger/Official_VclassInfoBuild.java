/*
 * Request for one vehicle class's detail, found by its class_id within the trip center tc_id.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 车类型详情
 */
public class Official_VclassInfoBuild extends BaseRequest {
	/** 行程中心id */
	public String tc_id;
	/** 车类型id */
	public String class_id;

	public Official_VclassInfoBuild(Context context) {
		super(context);
	}
}
