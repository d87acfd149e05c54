package com.dranevo.taxi.client.widget.Drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * A panel that slides up over the screen (maximize) and back down out of sight (minimize),
 * telling its status listener each time. It fills itself with the given layout; declared empty
 * in XML, it starts hidden.
 */
public abstract class BaseDragLayout extends FrameLayout {
	protected View content;
	private boolean isOpen;

	public BaseDragLayout(Context context, AttributeSet attrs, int defStyle, int layoutId) {
		super(context, attrs, defStyle);
		content = LayoutInflater.from(context).inflate(layoutId, this, false);
		addView(content);
		setVisibility(GONE);
	}

	/** Called with true when the panel opens and false when it closes. */
	protected abstract void onStatus(boolean isOpen);

	public void maximize() {
		if (isOpen) {
			return;
		}
		isOpen = true;
		setVisibility(VISIBLE);
		startAnimation(slide(1, 0));
		onStatus(true);
	}

	public void minimize() {
		if (!isOpen) {
			return;
		}
		isOpen = false;
		// The animation still plays while the view is gone.
		startAnimation(slide(0, 1));
		setVisibility(GONE);
		onStatus(false);
	}

	private static Animation slide(float fromY, float toY) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(300);
		return animation;
	}
}
