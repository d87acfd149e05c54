// Replacement of the author's date-picker wheel module (com.example.mydatepicker), written from its callers.
package com.example.mydatepicker.wheelview;

/** Told when the user starts turning a WheelView and when it has come to rest on an item. */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
