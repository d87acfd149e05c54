package com.dranevo.taxi.client.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.nio.charset.Charset;

/**
 * An EditText whose text is limited by its length in UTF-8 bytes rather than in characters, so a
 * Chinese character counts 3 and an emoji 4. Input that would pass the limit is cut at a whole
 * character.
 */
public class MaxByteLengthEditText extends EditText {
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	public MaxByteLengthEditText(Context context) {
		super(context);
	}

	public MaxByteLengthEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaxByteLengthEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMaxByteLength(final int maxByteLength) {
		setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				String kept = dest.subSequence(0, dstart).toString()
						+ dest.subSequence(dend, dest.length());
				int room = maxByteLength - kept.getBytes(UTF_8).length;
				int i = start;
				while (i < end) {
					int next = Math.min(end, i + Character.charCount(Character.codePointAt(source, i)));
					room -= source.subSequence(i, next).toString().getBytes(UTF_8).length;
					if (room < 0) {
						break;
					}
					i = next;
				}
				// null keeps the input as it is.
				return i == end ? null : source.subSequence(start, i);
			}
		} });
	}
}
