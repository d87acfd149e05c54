/*
 * Request for a member's organisation, sent with the operator id and the member id.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 组织信息
 */
public class Official_ORGBuild extends BaseRequest {
	/** 操作人id */
	public String opuid;
	/** 成员id */
	public String member_id;

	public Official_ORGBuild(Context context) {
		super(context);
	}
}
