// Replacement of the author's swipe-row module (cn.king.swipelibrary), written from its callers.
package cn.king.swipelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose last child, the surface, swipes left to uncover its first child, the bottom view,
 * laid at the right edge. Let go past half the bottom view's width it opens, else it closes; the
 * listeners hear each move, the release, and each time it comes to be open or closed.
 */
public class SwipeLayout extends FrameLayout {

    /** LayDown: the bottom view stays put under the surface; PullOut: it slides in beside it. */
    public enum ShowMode {
        LayDown, PullOut
    }

    public enum Status {
        Middle, Open, Close
    }

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> mSwipeListeners = new ArrayList<SwipeListener>();
    private ShowMode mShowMode = ShowMode.PullOut;
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private boolean mDragging;
    private float mDownX, mDownY;
    private int mDownOffset;
    /** The surface's left edge: 0 when closed, minus the bottom view's width when open. */
    private int mOffset;
    private Status mStatus = Status.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
        setOffset(mOffset);
    }

    public void addSwipeListener(SwipeListener listener) {
        mSwipeListeners.add(listener);
    }

    public void removeAllSwipeListener() {
        mSwipeListeners.clear();
    }

    public Status getOpenStatus() {
        return mStatus;
    }

    public void close() {
        setOffset(0);
    }

    private View getBottomView() {
        return getChildAt(0);
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    private void setOffset(int offset) {
        int width = getBottomView().getWidth();
        mOffset = Math.max(-width, Math.min(0, offset));
        getSurfaceView().setTranslationX(mOffset);
        getBottomView().setTranslationX(mShowMode == ShowMode.PullOut ? mOffset + width : 0);
        Status before = mStatus;
        mStatus = mOffset == 0 ? Status.Close : mOffset == -width ? Status.Open : Status.Middle;
        for (SwipeListener listener : new ArrayList<SwipeListener>(mSwipeListeners)) {
            if (mStatus != before && mStatus == Status.Open) {
                listener.onOpen(this);
            } else if (mStatus != before && mStatus == Status.Close) {
                listener.onClose(this);
            } else if (mStatus == Status.Middle) {
                listener.onUpdate(this, mOffset, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        bottomView.layout(right - left - bottomView.getMeasuredWidth(), bottomView.getTop(), right - left, bottomView.getBottom());
        setOffset(mStatus == Status.Open ? -bottomView.getWidth() : mOffset);
    }

    private boolean checkDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDownOffset = mOffset;
            mDragging = false;
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.clear();
            mVelocityTracker.addMovement(ev);
            return false;
        case MotionEvent.ACTION_MOVE:
            mVelocityTracker.addMovement(ev);
            return checkDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            if (checkDrag(ev)) {
                setOffset(mDownOffset + (int) (ev.getX() - mDownX));
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mDragging) {
                mDragging = false;
                mVelocityTracker.computeCurrentVelocity(1000);
                for (SwipeListener listener : new ArrayList<SwipeListener>(mSwipeListeners)) {
                    listener.onHandRelease(this, mVelocityTracker.getXVelocity(), mVelocityTracker.getYVelocity());
                }
                setOffset(mOffset < -getBottomView().getWidth() / 2 ? -getBottomView().getWidth() : 0);
            }
            break;
        }
        return true;
    }
}
