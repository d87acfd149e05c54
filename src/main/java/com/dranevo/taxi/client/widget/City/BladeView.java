/*
 * Letter index bar that draws 27 labels, # and then A to Z, in equal rows. It reports the label
 * under the finger to an OnItemClickListener. onTouchEvent maps the touch y to a row, stores it in
 * choose and redraws; onDraw then highlights that row and dims the background while a touch is
 * active.
 */
package com.dranevo.taxi.client.widget.City;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The index bar beside the city list: "#" and A to Z from top to bottom. Touching or sliding over
 * it reports the letter under the finger.
 */
public class BladeView extends View {
	public interface OnItemClickListener {
		void onItemClick(String s);
	}

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private OnItemClickListener mOnItemClickListener;
	/**
	 * -1 means no touch in progress.
	 */
	private int choose = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BladeView(Context context) {
		super(context);
	}

	public BladeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BladeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (choose != -1) {
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		float itemHeight = (float) getHeight() / LETTERS.length;
		// The text is 80% of the smaller of row height and width, so the labels fit in either
		// direction.
		paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.WHITE : Color.parseColor("#ff666666"));
			// The baseline sits descent above each row's bottom edge.
			canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - paint.descent(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Row from y: in a 540px view, y = 100 gives (int) (100 / 540 × 27) = 5, the letter E.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The listener fires only when the row changes, so sliding within one letter reports
			// it once; rows outside the view are ignored.
			if (index != choose && index >= 0 && index < LETTERS.length) {
				choose = index;
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(LETTERS[index]);
				}
				invalidate();
			}
			return true;
		default:
			// Up, cancel and any other action clear the selection.
			choose = -1;
			invalidate();
			return true;
		}
	}
}
