/*
 * Downloads an APK from the URL in the start intent on a background thread and saves it in the
 * app's cache. Back on the main thread it then shows a failure toast or opens the system installer
 * for the file, and stops itself for that start id.
 */
package com.dranevo.taxi.client.Service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.taxi.official.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包到应用的缓存目录，下载完成后打开安装界面
 */
public class UpgradeService extends Service {
	public static final String INTENT_URL = "intent_url";
	public static final String INTENT_VERSION = "intent_version";
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// The intent is null when the system restarts the service; without a URL the service stops
		// at once.
		final String url = intent == null ? null : intent.getStringExtra(INTENT_URL);
		final String version = intent == null ? null : intent.getStringExtra(INTENT_VERSION);
		if (url == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File apk = download(url, version);
				// The toast and startActivity run on the main looper through handler.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (apk == null) {
							ToastUtil.showToast(UpgradeService.this, R.string.upgrade_download_fail);
						} else {
							Intent install = new Intent(Intent.ACTION_VIEW);
							install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
							// Needed because a Service, not an Activity, starts the installer.
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(install);
						}
						stopSelf(startId);
					}
				});
			}
		}).start();
		return START_NOT_STICKY;
	}

	/**
	 * 下载失败时返回 null
	 */
	private File download(String url, String version) {
		File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		// The name comes from the version extra: version 2.3 gives official_2.3.apk, and a missing
		// version gives official_null.apk.
		File apk = new File(dir, "official_" + version + ".apk");
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			is = conn.getInputStream();
			fos = new FileOutputStream(apk);
			byte[] buf = new byte[1024];
			int numRead;
			while ((numRead = is.read(buf)) != -1) {
				fos.write(buf, 0, numRead);
			}
			fos.close();
			is.close();
			conn.disconnect();
			return apk;
		} catch (Exception e) {
			// Removes a partly written file so it isn't offered for install.
			apk.delete();
			return null;
		} finally {
			// Runs on both success and failure; closeQuietly ignores errors, including those from
			// streams already closed above.
			closeQuietly(fos);
			closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}
}
