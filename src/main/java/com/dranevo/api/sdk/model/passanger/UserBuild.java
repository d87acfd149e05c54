/*
 * Request model that carries a user profile, reusing the Info response type as its payload; the
 * Context goes to BaseRequest.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.passanger.Return.Info;

/**
 * 用户信息
 */
public class UserBuild extends BaseRequest {
	/** 用户资料 */
	public Info info;

	public UserBuild(Context context) {
		super(context);
	}
}
