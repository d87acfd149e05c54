package com.dranevo.taxi.client.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Swipe right to close a screen: attachToActivity puts the window's content inside this layout; a
 * drag to the right moves it along, and a release past half the width slides it out and finishes
 * the activity, otherwise it slides back. setOnClose(true) switches the gesture off.
 */
public class SwipeBackLayout extends FrameLayout {
	private Activity mActivity;
	private Scroller mScroller;
	private int mTouchSlop;
	private float downX, downY;
	private boolean isSliding;
	private boolean isFinish;
	private boolean isClose;

	public SwipeBackLayout(Context context) {
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScroller = new Scroller(context);
	}

	public void attachToActivity(Activity activity) {
		mActivity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		decor.removeView(decorChild);
		addView(decorChild);
		decor.addView(this);
	}

	/** True switches the swipe gesture off (while a drop-down or panel is open). */
	public void setOnClose(boolean isClose) {
		this.isClose = isClose;
	}

	/** Slides the content back to its place. */
	public void scrollOrigin() {
		isFinish = false;
		mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, Math.abs(getScrollX()));
		postInvalidate();
	}

	private boolean isSwipe(MotionEvent ev) {
		return ev.getRawX() - downX > mTouchSlop && Math.abs(ev.getRawY() - downY) < mTouchSlop;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isClose) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getRawX();
			downY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
			isSliding = true;
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isClose) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (isSliding || isSwipe(ev)) {
				isSliding = true;
				scrollTo(-(int) Math.max(0, ev.getRawX() - downX), 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isSliding = false;
			if (-getScrollX() >= getWidth() / 2) {
				isFinish = true;
				int delta = getWidth() + getScrollX();
				mScroller.startScroll(getScrollX(), 0, -delta, 0, Math.abs(delta));
				postInvalidate();
			} else {
				scrollOrigin();
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
			if (mScroller.isFinished() && isFinish && mActivity != null) {
				mActivity.finish();
			}
		}
	}
}
