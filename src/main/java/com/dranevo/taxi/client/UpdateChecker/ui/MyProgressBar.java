/*
 * Horizontal ProgressBar that draws its progress percentage centred over the bar, in black 12sp
 * text.
 */
package com.dranevo.taxi.client.UpdateChecker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar with its percentage written in the middle.
 */
public class MyProgressBar extends ProgressBar {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyProgressBar(Context context) {
		this(context, null);
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer percent, with max held at 1 or more to avoid dividing by zero: progress 37 of
		// max 50 gives 3700 / 50 = 74%.
		String text = getProgress() * 100 / Math.max(1, getMax()) + "%";
		// ascent is negative, so this baseline centres the text's height vertically in the view.
		canvas.drawText(text, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
	}
}
