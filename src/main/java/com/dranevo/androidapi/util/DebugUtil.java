/*
 * Writes debug text to logcat under a fixed tag, only while the static isDebug switch is on.
 */
package com.dranevo.androidapi.util;

import android.util.Log;

/**
 * 调试信息, 仅在isDebug时输出
 */
public class DebugUtil {
	public static boolean isDebug = true;

	public static void printDebugInfo(String info) {
		if (isDebug) {
			// The concatenation turns a null info into the text "null", so Log.d always receives a
			// string.
			Log.d("DebugUtil", "" + info);
		}
	}
}
