/*
 * Tells whether the app's process is in the foreground, using the package name TokenService
 * provides.
 */
package com.dranevo.taxi.client.Util;

import android.app.ActivityManager;
import android.content.Context;

import com.dranevo.taxi.client.Service.TokenService;

import java.util.List;

public class AppStarted {

	public static String getAppPackageName(Context context) {
		return TokenService.getAppPackageName(context);
	}

	/**
	 * 本应用的进程是否在前台
	 */
	public static boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		// getRunningAppProcesses can return null; that case counts as not in the foreground.
		if (list == null) {
			return false;
		}
		String packageName = getAppPackageName(context);
		for (ActivityManager.RunningAppProcessInfo info : list) {
			// The first process whose name equals the package name decides; processes with any
			// other name never match.
			if (info.processName.equals(packageName)) {
				return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}
}
