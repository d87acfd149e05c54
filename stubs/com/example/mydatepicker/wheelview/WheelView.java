// Replacement of the author's date-picker wheel module (com.example.mydatepicker), written from its callers.
package com.example.mydatepicker.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.example.mydatepicker.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the adapter's items with the current one in the middle. Dragging turns it
 * item by item; when the finger lifts it rests on the current item and tells its scrolling
 * listeners. A cyclic wheel goes round past its ends, another stops at them.
 */
public class WheelView extends View {

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
    private NumericWheelAdapter mAdapter;
    private boolean mCyclic;
    private int mVisibleItems = 5;
    private int mCurrentItem;
    private boolean mScrolling;
    private float mLastY;
    /** How far the items are dragged from their resting place, less than half an item. */
    private float mOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        mAdapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        mCyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Goes straight to the item; an index past the ends wraps on a cyclic wheel and is ignored on another. */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            index = (index % count + count) % count;
        }
        mCurrentItem = index;
        invalidate();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int getItemHeight() {
        return (int) (mPaint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getItemHeight() * mVisibleItems, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mLastY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
        case MotionEvent.ACTION_MOVE:
            if (!mScrolling) {
                mScrolling = true;
                for (OnWheelScrollListener listener : mScrollingListeners) {
                    listener.onScrollingStarted(this);
                }
            }
            mOffset += event.getY() - mLastY;
            mLastY = event.getY();
            int height = getItemHeight();
            while (Math.abs(mOffset) > height / 2f) {
                // Dragging down brings the earlier items into the middle.
                int step = mOffset > 0 ? -1 : 1;
                int before = mCurrentItem;
                setCurrentItem(mCurrentItem + step);
                if (mCurrentItem == before) {
                    mOffset = -step * height / 2f;
                    break;
                }
                mOffset += step * height;
            }
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mOffset = 0;
            invalidate();
            if (mScrolling) {
                mScrolling = false;
                for (OnWheelScrollListener listener : mScrollingListeners) {
                    listener.onScrollingFinished(this);
                }
            }
            break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        int height = getItemHeight();
        float centerY = getHeight() / 2f;
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - height / 2f, getWidth(), centerY - height / 2f, mPaint);
        canvas.drawLine(0, centerY + height / 2f, getWidth(), centerY + height / 2f, mPaint);
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half && count > 0; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            float y = centerY + i * height + mOffset - (mPaint.ascent() + mPaint.descent()) / 2;
            canvas.drawText(mAdapter.getItemText(index), getWidth() / 2f, y, mPaint);
        }
    }
}
