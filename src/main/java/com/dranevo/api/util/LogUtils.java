/*
 * Buffers log lines in one static list shared by all callers and appends them to api.log in one
 * go. initConfig must first be given a directory, or build discards the buffer without writing it.
 */
package com.dranevo.api.util;

import android.content.Context;
import android.util.Log;

import com.dranevo.api.sdk.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志: e()输出调试日志; addLog()记下一次请求的各行, build()把它们追加到initConfig给出目录下的api.log
 */
public class LogUtils {
	private static final String TAG = "LogUtils";
	private static final List<String> lines = new ArrayList<String>();
	private static File logFile;

	public static synchronized void initConfig(Context context, String path) {
		logFile = path == null ? null : new File(path, "api.log");
	}

	public static void e(String tag, String msg) {
		if (Config.DEBUG_FLAG) {
			Log.e(tag, "" + msg);
		}
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static synchronized void addLog(String line) {
		// Once UP_LOG_MAX_LINE lines are held, further lines are dropped until build empties the
		// list.
		if (lines.size() < Config.UP_LOG_MAX_LINE) {
			lines.add(line);
		}
	}

	public static synchronized void build() {
		if (logFile != null && !lines.isEmpty()) {
			logFile.getParentFile().mkdirs();
			try {
				FileWriter writer = new FileWriter(logFile, true);
				try {
					for (String line : lines) {
						writer.write(line + "\n");
					}
				} finally {
					writer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The list is cleared even when nothing was written, whether logFile was null or the write
		// failed, so those lines are lost.
		lines.clear();
	}
}
