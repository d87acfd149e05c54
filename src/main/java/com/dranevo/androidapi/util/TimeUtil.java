/*
 * Converts timestamps in the server's yyyy-MM-dd HH:mm:ss form. Each call builds a new
 * SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.dranevo.androidapi.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式
 */
public class TimeUtil {
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 把服务器时间(yyyy-MM-dd HH:mm:ss)转为pattern格式, 无法解析时原样返回
	 */
	public static String changeTimeFormat(String time, String pattern) {
		if (time == null) {
			return "";
		}
		try {
			Date date = new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time);
			return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
		} catch (ParseException e) {
			// Text that is not in the server format comes back as given rather than raising an
			// error.
			return time;
		}
	}

	/** 当前时间 */
	public static String getTime() {
		return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date());
	}
}
