/*
 * Request model for the latest-version check, carrying platform, channel and current version, and
 * able to turn itself into JSON.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 最新版本信息
 */
public class VersionBuild extends BaseRequest {
	/** 平台 */
	public int platform;
	/** 渠道 */
	public String channel;
	/** 当前版本 */
	public String version;

	public VersionBuild(Context context) {
		super(context);
	}

	/**
	 * Serializes this object with Gson through JsonBuild, so inherited BaseRequest fields are
	 * included too.
	 */
	public String toJsonStr() {
		return new JsonBuild().setModel(this).getJsonString();
	}
}
