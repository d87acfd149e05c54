/*
 * Reads this app's versionName from PackageManager.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionInfo {

	/**
	 * 版本名 versionName，取不到时为 ""
	 */
	public static String getVersion(Context context) {
		try {
			String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// versionName can be null when the manifest sets none; both that case and a lookup
			// failure give "".
			return version == null ? "" : version;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
