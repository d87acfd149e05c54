// Replacement of the author's swipe-menu list module (com.example.mylistview), written from its callers.
package com.example.mylistview.swipemenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.example.mylistview.pullListView.PullableListView;

/**
 * A PullableListView whose rows swipe left to show a menu made by the SwipeMenuCreator. While a
 * menu is open, a tap on one of its items reaches the OnMenuItemClickListener with the row's
 * position (headers not counted), the menu and the item's index; any other tap closes it.
 */
public class MyListView extends PullableListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private static final int TOUCH_NONE = 0, TOUCH_SCROLL = 1, TOUCH_SWIPE = 2, TOUCH_MENU = 3;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private int mTouchState;
    private float mDownX, mDownY;
    /** The row whose menu is open or being swiped, -1 for none, and how far it is moved left. */
    private int mMenuPosition = -1;
    private SwipeMenu mMenu;
    private int mOffset;

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    public void closeMenu() {
        mMenuPosition = -1;
        mOffset = 0;
        applyOffset();
    }

    private View getMenuRow() {
        return mMenuPosition < 0 ? null : getChildAt(mMenuPosition + getHeaderViewsCount() - getFirstVisiblePosition());
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(0);
        }
        View row = getMenuRow();
        if (row != null) {
            row.setTranslationX(mOffset);
        }
        invalidate();
    }

    /** The index of the open menu's item at (x, y), or -1. */
    private int menuIndexAt(float x, float y) {
        View row = getMenuRow();
        if (row == null || y < row.getTop() || y >= row.getBottom()) {
            return -1;
        }
        int left = row.getRight() - mMenu.getWidth();
        for (int i = 0; i < mMenu.mItems.size() && x >= left; i++) {
            left += mMenu.mItems.get(i).mWidth;
            if (x < left) {
                return i;
            }
        }
        return -1;
    }

    private boolean startSwipe(float x, float y) {
        if (Math.abs(y - mDownY) > mTouchSlop) {
            mTouchState = TOUCH_SCROLL;
        }
        if (mTouchState != TOUCH_NONE || mMenuCreator == null || mDownX - x <= mTouchSlop) {
            return false;
        }
        int position = pointToPosition((int) mDownX, (int) mDownY) - getHeaderViewsCount();
        if (position < 0 || position >= getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
            return false;
        }
        mMenu = new SwipeMenu();
        mMenuCreator.create(mMenu);
        if (mMenu.getWidth() <= 0) {
            return false;
        }
        mMenuPosition = position;
        mTouchState = TOUCH_SWIPE;
        if (mOnSwipeListener != null) {
            mOnSwipeListener.onSwipeStart(position);
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = x;
            mDownY = y;
            // An open menu takes the whole gesture: a tap on an item clicks it, anything else closes it.
            mTouchState = mMenuPosition >= 0 ? TOUCH_MENU : TOUCH_NONE;
            if (mTouchState == TOUCH_MENU) {
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (mTouchState == TOUCH_MENU) {
                return true;
            }
            if (startSwipe(x, y)) {
                getParent().requestDisallowInterceptTouchEvent(true);
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            if (mTouchState == TOUCH_SWIPE) {
                mOffset = (int) Math.max(-mMenu.getWidth(), Math.min(0, x - mDownX));
                applyOffset();
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
            if (mTouchState == TOUCH_MENU) {
                int index = menuIndexAt(x, y);
                if (index < 0 && up) {
                    closeMenu();
                } else if (up && index == menuIndexAt(mDownX, mDownY) && mOnMenuItemClickListener != null) {
                    mOnMenuItemClickListener.onMenuItemClick(mMenuPosition, mMenu, index);
                }
                return true;
            }
            if (mTouchState == TOUCH_SWIPE) {
                int position = mMenuPosition;
                if (up && mOffset < -mMenu.getWidth() / 2) {
                    mOffset = -mMenu.getWidth();
                    applyOffset();
                } else {
                    closeMenu();
                }
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSwipeEnd(position);
                }
                return true;
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Rows are recycled: only the one at the menu's position stays moved.
        applyOffset();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View row = getMenuRow();
        if (row == null || mOffset == 0) {
            return;
        }
        canvas.save();
        canvas.clipRect(row.getRight() + mOffset, row.getTop(), row.getRight(), row.getBottom());
        int left = row.getRight() - mMenu.getWidth();
        for (SwipeMenuItem item : mMenu.mItems) {
            item.draw(canvas, mPaint, left, row.getTop(), row.getBottom());
            left += item.mWidth;
        }
        canvas.restore();
    }
}
