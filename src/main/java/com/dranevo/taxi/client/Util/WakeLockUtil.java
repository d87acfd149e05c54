/*
 * Holds one process-wide partial wake lock and one high-performance Wi-Fi lock in static fields
 * until releaseWakeLock is called.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

/**
 * 保持推送连接：持有 CPU 唤醒锁和 Wi-Fi 锁，直到 releaseWakeLock。多次调用只持有一份。
 */
public class WakeLockUtil {
	private static PowerManager.WakeLock wakeLock;
	private static WifiManager.WifiLock wifiLock;

	public static synchronized void setWifiNeverSleep(Context context) {
		// The locks are created from the application context, so they keep no Activity alive.
		Context app = context.getApplicationContext();
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WakeLockUtil.class.getName());
			wakeLock.acquire();
		}
		if (wifiLock == null) {
			WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
			// On a device with no Wi-Fi service, only the wake lock is held.
			if (wm != null) {
				wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, WakeLockUtil.class.getName());
				wifiLock.acquire();
			}
		}
	}

	public static synchronized void releaseWakeLock() {
		if (wakeLock != null) {
			// Releasing an unheld wake lock throws, hence the isHeld check; the field is then
			// nulled so the next setWifiNeverSleep acquires the lock again.
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
			wakeLock = null;
		}
		if (wifiLock != null) {
			if (wifiLock.isHeld()) {
				wifiLock.release();
			}
			wifiLock = null;
		}
	}
}
