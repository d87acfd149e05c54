/*
 * Returns true only when the string has at least four characters and the fourth is '1'; null or
 * shorter strings give false.
 */
package com.dranevo.taxi.client.Util;

public class IsAuditor {
	public static boolean isAuditor(String auditor){
		if (auditor == null || auditor.length() < 4) {
			return false;
		} else if((auditor.charAt(3)+"").equals("1")){
			return true;
		} else {
			return false;
		}
	}

}
