/*
 * Reads a whole asset file into a String.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppJsonFileReader {

	/**
	 * 读 assets 里的文本文件（UTF-8），读不到时为 ""
	 */
	public static String getJson(Context context, String fileName) {
		try {
			InputStream is = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// Copies in 1 KB chunks, then decodes all bytes at once, so UTF-8 characters split
			// across chunks stay intact.
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			is.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}
}
