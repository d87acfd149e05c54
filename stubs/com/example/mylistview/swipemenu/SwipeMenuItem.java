// Replacement of the author's swipe-menu list module (com.example.mylistview), written from its callers.
package com.example.mylistview.swipemenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/** One action of a swipe menu: a coloured cell with an icon or a title. */
public class SwipeMenuItem {

    private final Context mContext;
    private int mBackgroundColor;
    int mWidth;
    private int mIcon;
    private String mTitle;
    private int mTitleSize;
    private int mTitleColor;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setIcon(int resId) {
        mIcon = resId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /** Size in sp. */
    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    /** Draws the cell between left and left + width, from top to bottom. */
    void draw(Canvas canvas, Paint paint, int left, int top, int bottom) {
        paint.setColor(mBackgroundColor);
        canvas.drawRect(left, top, left + mWidth, bottom, paint);
        int centerX = left + mWidth / 2;
        int centerY = (top + bottom) / 2;
        if (mIcon != 0) {
            Drawable icon = mContext.getResources().getDrawable(mIcon);
            int size = (bottom - top) / 2;
            int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : size;
            int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : size;
            icon.setBounds(centerX - w / 2, centerY - h / 2, centerX + w / 2, centerY + h / 2);
            icon.draw(canvas);
        }
        if (mTitle != null) {
            paint.setColor(mTitleColor);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTitleSize,
                    mContext.getResources().getDisplayMetrics()));
            canvas.drawText(mTitle, centerX, centerY - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
