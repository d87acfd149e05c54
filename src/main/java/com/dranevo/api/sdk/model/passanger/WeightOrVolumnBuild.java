/*
 * Request model with no fields of its own; everything it carries comes from BaseRequest.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 物品重量或体积列表
 */
public class WeightOrVolumnBuild extends BaseRequest {
	public WeightOrVolumnBuild(Context context) {
		super(context);
	}
}
