// Replacement of the author's pull-to-refresh list module (com.example.mylistview), written from its callers.
package com.example.mylistview.pullListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Holds one scrolling child. Pulling the child down from its top by the refresh distance and
 * letting go starts a refresh: the child stays lowered and the OnRefreshListener is called until
 * refreshFinish ends it.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener mOnRefreshListener;
    private boolean mProhibitPull;
    private boolean mPulling;
    private boolean mRefreshing;
    private float mDownX, mDownY;
    private float mPullDistance;
    private final int mTouchSlop;
    private final float mRefreshDistance;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /** While true, pulling does nothing (a row of the list is being swiped). */
    public void setIsProhibitPull(boolean isProhibitPull) {
        mProhibitPull = isProhibitPull;
    }

    /** Ends the refresh; result is 0 when it succeeded and 1 when it failed. */
    public void refreshFinish(int result) {
        mRefreshing = false;
        setPullDistance(0);
    }

    private boolean canPull() {
        if (mOnRefreshListener == null || mProhibitPull || mRefreshing || getChildCount() == 0) {
            return false;
        }
        if (getChildAt(0) instanceof PullableListView && !((PullableListView) getChildAt(0)).mRefreshEnabled) {
            return false;
        }
        return !getChildAt(0).canScrollVertically(-1);
    }

    private boolean checkPull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (!mPulling && dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX) && canPull()) {
            mPulling = true;
        }
        return mPulling;
    }

    private void setPullDistance(float distance) {
        mPullDistance = distance;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(distance);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mPulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return checkPull(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = ev.getX();
            mDownY = ev.getY();
            mPulling = false;
            return canPull();
        case MotionEvent.ACTION_MOVE:
            if (checkPull(ev)) {
                setPullDistance(Math.max(0, (ev.getY() - mDownY) / 2));
            }
            return mPulling;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (!mPulling) {
                return false;
            }
            mPulling = false;
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPullDistance >= mRefreshDistance) {
                // Set first: the listener may finish the refresh before it returns.
                mRefreshing = true;
                setPullDistance(mRefreshDistance);
                mOnRefreshListener.onRefresh(this);
            } else {
                setPullDistance(0);
            }
            return true;
        }
        return false;
    }
}
