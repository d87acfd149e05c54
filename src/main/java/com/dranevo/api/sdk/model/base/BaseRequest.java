package com.dranevo.api.sdk.model.base;

import android.content.Context;

/**
 * 请求参数的基类, 由JsonBuild转为json提交; context不参与序列化
 */
public class BaseRequest {
	/** 上下文 */
	protected transient Context context;
	/** 用户id */
	public String uid;
	/** 登录认证token */
	public String access_token;

	/**
	 * 构造
	 * 
	 * @param context
	 *            上下文
	 */
	public BaseRequest(Context context) {
		this.context = context;
	}

	public String getUid() {
		return uid;
	}

	public String getAccess_token() {
		return access_token;
	}
}
