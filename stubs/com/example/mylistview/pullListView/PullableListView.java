// Replacement of the author's pull-to-refresh list module (com.example.mylistview), written from its callers.
package com.example.mylistview.pullListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its OnLoadListener for more rows when the user's scrolling comes to rest on the
 * last row, and that a PullToRefreshLayout around it may pull down to refresh.
 */
public class PullableListView extends ListView {

    public interface OnLoadListener {
        void onLoad(PullableListView pullableListView);
    }

    private OnLoadListener mOnLoadListener;
    private boolean mHasMoreData = true;
    private boolean mLoadEnabled = true;
    boolean mRefreshEnabled = true;

    public PullableListView(Context context) {
        this(context, null);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    checkLoad();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    /** Whether reaching the end asks for more rows. */
    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
    }

    /** Turns loading more off for good. */
    public void hideLoad() {
        mLoadEnabled = false;
    }

    /** Keeps the surrounding PullToRefreshLayout from refreshing this list. */
    public void hideRefresh() {
        mRefreshEnabled = false;
    }

    private void checkLoad() {
        int rows = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (mOnLoadListener != null && mLoadEnabled && mHasMoreData && rows > 0
                && getLastVisiblePosition() == getCount() - 1) {
            mOnLoadListener.onLoad(this);
        }
    }
}
