/*
 * Request for one driver's rating score, identified only by driver_id beyond the inherited fields.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 司机评分
 */
public class Official_StarBuild extends BaseRequest {
	/** 司机id */
	public String driver_id;

	public Official_StarBuild(Context context) {
		super(context);
	}
}
