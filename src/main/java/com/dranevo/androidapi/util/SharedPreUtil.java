/*
 * Reads and writes string and boolean values in one private SharedPreferences file, which is
 * opened afresh from the given context on every call.
 */
package com.dranevo.androidapi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取(同一个文件)
 */
public class SharedPreUtil {
	private static final String FILE_NAME = "dranevo_config";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * def is returned when the key was never stored.
	 */
	public static String getStringValue(Context context, String key, String def) {
		return get(context).getString(key, def);
	}

	/**
	 * commit writes to disk on the calling thread before it returns, and the boolean it returns is
	 * dropped.
	 */
	public static void putStringValue(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}

	public static boolean getBooleanValue(Context context, String key, boolean def) {
		return get(context).getBoolean(key, def);
	}

	public static void putBooleanValue(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}
}
