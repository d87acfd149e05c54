package com.dranevo.taxi.client.widget.ScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that tells its listener when it reaches an edge: 1 at the left edge (more
 * to the right), 2 at the right end (more to the left).
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
	public interface ScrollViewListener {
		void onScrollChanged(int direction);
	}

	private ScrollViewListener mScrollViewListener;

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		mScrollViewListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View child = getChildAt(0);
		if (mScrollViewListener == null || child == null) {
			return;
		}
		if (l <= 0) {
			mScrollViewListener.onScrollChanged(1);
		} else if (l + getWidth() >= child.getMeasuredWidth()) {
			mScrollViewListener.onScrollChanged(2);
		}
	}
}
