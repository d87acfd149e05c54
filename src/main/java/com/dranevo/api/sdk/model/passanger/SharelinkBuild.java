/*
 * Request for building a short link: a BaseRequest built from an Android Context, plus a link type
 * and numeric platform ID.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 生成短链接
 * 
 *
 */
public class SharelinkBuild extends BaseRequest {
	/** 链接类型 */
	public String type;
	/** 平台ID */
	public int platform;

	/**
	 * 生成短链接(构造)
	 * 
	 * @param context
	 *            上下文
	 */
	public SharelinkBuild(Context context) {
		super(context);
	}
}
