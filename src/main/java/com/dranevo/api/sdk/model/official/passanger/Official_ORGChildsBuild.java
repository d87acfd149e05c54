/*
 * Request for the child organisations of org_id, made on behalf of the operator opuid.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 获取子组织
 */
public class Official_ORGChildsBuild extends BaseRequest {
	/** 操作人id */
	public String opuid;
	/** 组织id */
	public String org_id;

	public Official_ORGChildsBuild(Context context) {
		super(context);
	}
}
