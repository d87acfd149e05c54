/*
 * User profile; sex is text, so compare its codes as strings.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 用户信息
 */
public class Info {
	public String user_name;
	/** 1 男 2 女 */
	public String sex;
	public String phone;
}
