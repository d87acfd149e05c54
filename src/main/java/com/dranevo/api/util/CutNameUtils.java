/*
 * Reduces a driver's name to its first character plus the 师傅 title.
 */
package com.dranevo.api.util;

/**
 * 司机姓名的显示形式
 */
public class CutNameUtils {
	/**
	 * 只显示姓, 如"张师傅"
	 */
	public static String getcutSurname(String name) {
		if (name == null || name.trim().length() == 0) {
			return "";
		}
		// The name is trimmed first, so " 张三 " yields "张师傅"; a two-character surname keeps only
		// its first character.
		return name.trim().substring(0, 1) + "师傅";
	}
}
