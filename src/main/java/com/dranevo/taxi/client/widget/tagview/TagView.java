/*
 * A plain TextView subclass, so the tag layout can declare the chip's type and TagListView can
 * cast to it. The constructors only pass their arguments through.
 */
package com.dranevo.taxi.client.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The chip showing one tag's title (layout tag).
 */
public class TagView extends TextView {
	public TagView(Context context) {
		super(context);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
