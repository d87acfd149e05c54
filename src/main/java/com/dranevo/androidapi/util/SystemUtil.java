/*
 * Reads the app's own version name from the package manager, and returns an empty string if the
 * package lookup fails.
 */
package com.dranevo.androidapi.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 系统信息
 */
public class SystemUtil {
	/** 应用版本名 */
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			return "";
		}
	}
}
