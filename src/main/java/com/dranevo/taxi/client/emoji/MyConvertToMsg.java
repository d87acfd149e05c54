/*
 * Escapes characters outside the Basic Multilingual Plane as text tags.
 */
package com.dranevo.taxi.client.emoji;

import android.content.Context;

/**
 * 把用户输入里的表情（基本平面以外的字符）换成服务器能存的文本 [emoji_十六进制码点]，其他文字不变
 */
public class MyConvertToMsg {

	public String parseEmoji(Context context, String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); ) {
			int codePoint = text.codePointAt(i);
			if (Character.isSupplementaryCodePoint(codePoint)) {
				// Example: 😀, U+1F600, becomes [emoji_1f600]; toHexString gives lowercase hex with
				// no leading zeros.
				sb.append("[emoji_").append(Integer.toHexString(codePoint)).append(']');
			} else {
				sb.appendCodePoint(codePoint);
			}
			// Steps over both chars of a surrogate pair.
			i += Character.charCount(codePoint);
		}
		return sb.toString();
	}
}
