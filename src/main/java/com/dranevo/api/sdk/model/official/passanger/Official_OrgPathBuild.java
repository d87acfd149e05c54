/*
 * Request for the path of organisations for org_id on behalf of opuid, with an integer direction
 * code.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 组织路径
 */
public class Official_OrgPathBuild extends BaseRequest {
	/** 操作人id */
	public String opuid;
	/** 组织id */
	public String org_id;
	/** 方向 */
	public int direct;

	public Official_OrgPathBuild(Context context) {
		super(context);
	}
}
