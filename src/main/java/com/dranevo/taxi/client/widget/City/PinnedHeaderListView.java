/*
 * ListView that keeps a section header drawn over its top edge. setPinnedHeaderView supplies the
 * header view, and onMeasure and onLayout size and place it. configureHeaderView asks the
 * PinnedHeaderAdapter for the state at a position, lets it fill the header, then moves or hides
 * it. dispatchDraw draws the header after the rows so it stays on top.
 */
package com.dranevo.taxi.client.widget.City;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws the header of the section at the top over the list. The adapter tells the
 * state and fills the header; the adapter's onScroll calls configureHeaderView.
 */
public class PinnedHeaderListView extends ListView {
	public interface PinnedHeaderAdapter {
		int PINNED_HEADER_GONE = 0;
		int PINNED_HEADER_VISIBLE = 1;
		/** The next section's first row pushes the header up. */
		int PINNED_HEADER_PUSHED_UP = 2;

		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}

	private View mHeaderView;
	/**
	 * Set by configureHeaderView and read by dispatchDraw.
	 */
	private boolean mHeaderViewVisible;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		// The list's edge fades would draw over the header.
		setFadingEdgeLength(0);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// The header is measured with the list's own measure specs, and its size is kept for
			// every layout call.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			// Each layout re-runs configureHeaderView for the first visible row, so the header
			// matches the current list.
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	public void configureHeaderView(int position) {
		ListAdapter adapter = getAdapter();
		// Does nothing unless a header is set and the adapter implements PinnedHeaderAdapter.
		if (mHeaderView == null || !(adapter instanceof PinnedHeaderAdapter)) {
			return;
		}
		PinnedHeaderAdapter pinned = (PinnedHeaderAdapter) adapter;
		switch (pinned.getPinnedHeaderState(position)) {
		case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
			pinned.configurePinnedHeader(mHeaderView, position, 255);
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			mHeaderViewVisible = true;
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
			View firstView = getChildAt(0);
			// With no child yet, bottom equals the header height, which gives y = 0.
			int bottom = firstView == null ? mHeaderViewHeight : firstView.getBottom();
			// With a 40px header and the first row's bottom at 25, y = -15, so the header spans
			// -15 to 25 and its bottom meets that row's bottom.
			int y = bottom < mHeaderViewHeight ? bottom - mHeaderViewHeight : 0;
			pinned.configurePinnedHeader(mHeaderView, position, 255);
			mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
			mHeaderViewVisible = true;
			break;
		default:
			// Any other state hides the header.
			mHeaderViewVisible = false;
			break;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
