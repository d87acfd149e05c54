/*
 * A switch drawn entirely in onDraw from its Configuration. onMeasure sizes it from the thumb
 * size, measure factor and margin. Each draw paints the track in the on or off colour, then the on
 * or off text, then the thumb with its text. The thumb slides toward its checked or unchecked
 * position by the configured velocity per frame, calling invalidate until it arrives. Toggling on
 * a tap comes from CompoundButton.
 */
package com.dranevo.taxi.client.widget.SwitchButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A switch drawn from its Configuration: a rounded track with a thumb that slides right when
 * checked, the thumb text on the thumb and the on or off text on the free part of the track. A
 * tap toggles it.
 */
public class SwitchButton extends CompoundButton {
	private Configuration mConf;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();
	/** Left edge of the thumb as drawn; -1 until the first draw. */
	private float thumbLeft = -1;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mConf = Configuration.getDefault(getResources().getDisplayMetrics().density);
		setClickable(true);
		// With no background drawable, only onDraw paints the view.
		setBackgroundDrawable(null);
	}

	public Configuration getConfiguration() {
		return mConf;
	}

	public void setConfiguration(Configuration conf) {
		mConf = conf;
		// A new configuration can change sizes as well as colours, so the view is both re-measured
		// and redrawn.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With the defaults at density 2, the thumb is 48 px wide and the factor is 2, giving 96
		// px. Adding the 4 px margin on each side gives a width of 104 px and a height of 48 + 8 =
		// 56 px. resolveSize lets the parent's spec cap or override these sizes.
		int width = (int) (mConf.thumbWidth * mConf.measureFactor) + 2 * mConf.thumbMargin;
		int height = mConf.thumbHeight + 2 * mConf.thumbMargin;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight(), m = mConf.thumbMargin;
		// A radius of half the height gives the track fully round ends.
		float radius = h / 2f;
		paint.setColor(isChecked() ? mConf.onColor : mConf.offColor);
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, radius, radius, paint);

		// The thumb's left edge rests at the margin when unchecked. When checked it rests against
		// the right margin: with w = 104, m = 4 and a 48 px thumb, that is 104 − 4 − 48 = 52.
		float target = isChecked() ? w - m - mConf.thumbWidth : m;
		// On the first draw (thumbLeft is −1), the thumb jumps straight to its target. When it is
		// within one step, it snaps so it never overshoots. For example, moving from 4 to 52 at 8
		// px per frame passes through 12, 20, 28, 36 and 44, then snaps to 52.
		if (thumbLeft < 0 || Math.abs(target - thumbLeft) <= mConf.velocity) {
			thumbLeft = target;
		} else {
			thumbLeft += target > thumbLeft ? mConf.velocity : -mConf.velocity;
			invalidate();
		}

		paint.setTextSize(mConf.textSize);
		// The font's ascent is negative, so this baseline centres the text vertically in the
		// height.
		float baseline = (h - paint.ascent() - paint.descent()) / 2f;
		if (isChecked()) {
			paint.setColor(mConf.onTextColor);
			paint.setTextAlign(Paint.Align.LEFT);
			// While checked, the thumb sits right, so the on text is left-aligned in the free left
			// part. The off text is right-aligned while the thumb sits left.
			canvas.drawText(mConf.onText, mConf.textPadding, baseline, paint);
		} else {
			paint.setColor(mConf.offTextColor);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(mConf.offText, w - mConf.textPadding, baseline, paint);
		}

		paint.setColor(isPressed() ? mConf.thumbPressedColor : mConf.thumbColor);
		rect.set(thumbLeft, m, thumbLeft + mConf.thumbWidth, h - m);
		// Reducing the corner radius by the margin makes the thumb's curve follow the track's
		// inner edge.
		canvas.drawRoundRect(rect, radius - m, radius - m, paint);
		paint.setColor(mConf.thumbTextColor);
		paint.setTextAlign(Paint.Align.CENTER);
		// The thumb text is centred on the thumb's current position, so it moves with the slide.
		canvas.drawText(mConf.thumbText, rect.centerX(), baseline, paint);
	}
}
