/*
 * Latest-version response. force_update is an int flag read via getforce_update, while updata is a
 * separate boolean.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 最新版本
 */
public class Version {
	/** 1 强制更新 */
	public int force_update;
	/** 下载地址 */
	public String url;
	public String version;
	/** 是否有新版本 */
	public boolean updata;

	public int getforce_update() {
		return force_update;
	}

	public String getURL() {
		return url;
	}

	public String getVersion() {
		return version;
	}

	public boolean isUpdata() {
		return updata;
	}
}
