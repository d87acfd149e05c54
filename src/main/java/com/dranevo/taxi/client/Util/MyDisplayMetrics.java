/*
 * Reads the screen width in pixels from the resources' display metrics.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;

public class MyDisplayMetrics {

	/** 屏幕宽度（像素） */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
