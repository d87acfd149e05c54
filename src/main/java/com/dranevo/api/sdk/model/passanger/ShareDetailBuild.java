/*
 * Request model for share details, choosing the link kind with the string type; the Context goes
 * to BaseRequest.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 分享信息
 */
public class ShareDetailBuild extends BaseRequest {
	/** 链接类型 */
	public String type;

	public ShareDetailBuild(Context context) {
		super(context);
	}
}
