/*
 * Masks a phone number for display: null gives an empty string, and anything under 11 characters
 * passes through unchanged.
 */
package com.dranevo.androidapi.util;

/**
 * 字符串处理
 */
public class StringUtil {
	/**
	 * 隐藏手机号中间四位, 如138****5678
	 */
	public static String getCodePhone(String phone) {
		if (phone == null) {
			return "";
		}
		if (phone.length() < 11) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}
}
