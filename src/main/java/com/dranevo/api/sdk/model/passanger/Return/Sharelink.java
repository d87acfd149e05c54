/*
 * Response holding a single share URL string with a getter.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 分享链接
 */
public class Sharelink {
	public String url;

	public String getUrl() {
		return url;
	}
}
