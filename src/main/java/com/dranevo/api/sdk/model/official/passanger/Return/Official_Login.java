/*
 * Login reply carrying uid and access_token, the same field names that BaseRequest sends.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

/**
 * 登录
 */
public class Official_Login {
	public String uid;
	public String access_token;
}
