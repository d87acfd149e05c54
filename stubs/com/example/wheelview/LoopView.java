// Replacement of the author's loop-wheel module (com.example.wheelview), written from its callers;
// it turns like the date picker's WheelView, which it extends.
package com.example.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.example.mydatepicker.adapter.NumericWheelAdapter;
import com.example.mydatepicker.wheelview.OnWheelScrollListener;
import com.example.mydatepicker.wheelview.WheelView;

import java.util.List;

/** A wheel of strings that goes round unless setNotLoop is called. */
public class LoopView extends WheelView {

    private OnItemSelectedListener mListener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCyclic(true);
        addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (mListener != null) {
                    mListener.onItemSelected(getCurrentItem());
                }
            }
        });
    }

    public void setItems(List<String> items) {
        setViewAdapter(new NumericWheelAdapter(getContext(), items, null, 0));
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setNotLoop() {
        setCyclic(false);
    }

    public void setInitPosition(int initPosition) {
        setCurrentItem(initPosition);
    }

    public int getSelectedItem() {
        return getCurrentItem();
    }
}
