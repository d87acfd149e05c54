// Replacement of the author's date-picker wheel module (com.example.mydatepicker), written from its callers.
package com.example.mydatepicker.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a WheelView: the numbers min..max, each written with the format, or the strings
 * of a list, shown with the label after them. A number range built with a type starts with the
 * placeholder "-", so that item i stands for min + i - 1.
 */
public class NumericWheelAdapter {

    /** The first day of the date-time wheel: leaving now. */
    public static final String NOW = "现在出发";

    private final List<String> mItems;
    private String mLabel = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        mItems = new ArrayList<String>();
        for (int i = minValue; i <= maxValue; i++) {
            mItems.add(format != null ? String.format(format, i) : Integer.toString(i));
        }
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, int type) {
        this(context, minValue, maxValue, format);
        mItems.add(0, "-");
    }

    /**
     * The wheel shows the list as it is at drawing time; format doesn't apply to strings. The day wheel of the
     * date-time picker (type 1 or 2) starts with leaving now, put into the caller's list, from which the picker reads
     * the chosen day.
     */
    public NumericWheelAdapter(Context context, List<String> items, String format, int type) {
        mItems = items;
        if (type == 1 || type == 2) {
            items.add(0, NOW);
        }
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public int getItemsCount() {
        return mItems.size();
    }

    public String getItemText(int index) {
        return mItems.get(index) + mLabel;
    }
}
