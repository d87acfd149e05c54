/*
 * Request model for operating configuration, carrying an int version; the Context goes to
 * BaseRequest.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 运营配置
 */
public class SvconfigBuild extends BaseRequest {
	/** 版本 */
	public int version;

	public SvconfigBuild(Context context) {
		super(context);
	}
}
