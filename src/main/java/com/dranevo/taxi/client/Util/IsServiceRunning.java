/*
 * Checks running services by class name.
 */
package com.dranevo.taxi.client.Util;

import android.app.ActivityManager;
import android.content.Context;

public class IsServiceRunning {

	/**
	 * 名为 serviceClassName 的服务是否在运行
	 */
	public static boolean isServiceWork(Context context, String serviceClassName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
			// Compares the fully qualified class name, such as LoginService.class.getName();
			// Integer.MAX_VALUE puts no cap on the list.
			if (info.service.getClassName().equals(serviceClassName)) {
				return true;
			}
		}
		return false;
	}
}
