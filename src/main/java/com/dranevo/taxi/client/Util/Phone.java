/*
 * Validates mainland mobile numbers.
 */
package com.dranevo.taxi.client.Util;

public class Phone {

	/**
	 * 大陆手机号：1 开头的 11 位数字，可带 +86 和空格
	 */
	public static boolean isPhoneNumberValid(String phoneNumber) {
		if (phoneNumber == null) {
			return false;
		}
		String number = phoneNumber.replace(" ", "");
		if (number.startsWith("+86")) {
			number = number.substring(3);
		}
		// After spaces and +86 are removed, "+86 139 1234 5678" becomes 13912345678 and matches.
		return number.matches("^1\\d{10}$");
	}
}
