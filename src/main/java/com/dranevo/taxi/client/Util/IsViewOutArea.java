/*
 * Hit test of a touch against a view's screen bounds.
 */
package com.dranevo.taxi.client.Util;

import android.view.MotionEvent;
import android.view.View;

public class IsViewOutArea {

	/**
	 * 触点是否落在 view 的屏幕区域之外
	 */
	public static boolean isViewOutArea(View view, MotionEvent event) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		float x = event.getRawX();
		float y = event.getRawY();
		// Raw and location coordinates are both screen-based; points on the edges count as inside.
		return x < location[0] || x > location[0] + view.getWidth() || y < location[1]
				|| y > location[1] + view.getHeight();
	}
}
