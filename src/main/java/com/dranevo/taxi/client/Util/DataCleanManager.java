/*
 * Deletes this app's local data in the Context's own directories; each method handles one area and
 * can be called on its own.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除本应用的数据：数据库、偏好设置、files 目录和缓存
 */
public class DataCleanManager {

	/** /data/data/包名/databases */
	public static void cleanDatabases(Context context) {
		for (String name : context.databaseList()) {
			context.deleteDatabase(name);
		}
	}

	/** /data/data/包名/shared_prefs；先清空内存里的偏好，再删文件 */
	public static void cleanSharedPreference(Context context) {
		File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName();
			if (name.endsWith(".xml")) {
				// Clears the cached SharedPreferences for the file's name (user.xml becomes user),
				// so the in-memory copy neither keeps old values nor writes them back later.
				context.getSharedPreferences(name.substring(0, name.length() - 4), Context.MODE_PRIVATE).edit()
						.clear().commit();
			}
			// Files not ending in .xml are deleted without the clear step.
			file.delete();
		}
	}

	/** /data/data/包名/files */
	public static void cleanFiles(Context context) {
		deleteFilesByDirectory(context.getFilesDir());
	}

	/** /mnt/sdcard/android/data/包名/cache */
	public static void cleanExternalCache(Context context) {
		// The external cache is touched only while external storage is mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteFilesByDirectory(context.getExternalCacheDir());
		}
	}

	/** 内部和外部缓存 */
	public static void clearAllCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
		cleanExternalCache(context);
	}

	/** 删除目录里的内容，目录本身保留 */
	private static void deleteFilesByDirectory(File directory) {
		File[] files = directory == null ? null : directory.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Empties a subdirectory first, since File.delete fails on a non-empty directory.
				deleteFilesByDirectory(file);
			}
			file.delete();
		}
	}
}
