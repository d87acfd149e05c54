package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the UMENG_CHANNEL meta-data value from the app's manifest.
 */
public class ChannelName {
	private static final String KEY = "UMENG_CHANNEL";

	/**
	 * 渠道号：manifest 里 application 的 meta-data UMENG_CHANNEL，没有时为 ""
	 */
	public static String getAppMetaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(KEY) != null) {
				// String.valueOf also covers values stored as numbers: a channel written as 1001
				// comes back from metaData as an Integer.
				return String.valueOf(info.metaData.get(KEY));
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}
}
