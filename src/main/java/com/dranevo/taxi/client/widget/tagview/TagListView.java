/*
 * A wrapping row layout of tags whose child views stay index-aligned with mTags: child i shows tag
 * i. addTag inflates the tag layout, wires the tag click, long-click and delete icon to the
 * listeners, and inserts the tag and its view at the same index. onMeasure and onLayout apply the
 * same wrapping rule with one spacing value between tags and between rows. setDeleteMode walks the
 * children and shows or hides each delete icon by the matching tag. A delete click only reports to
 * its listener; removal happens when that listener calls removeTag.
 */
package com.dranevo.taxi.client.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranevo.taxi.official.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out in rows that wrap, each inflated from layout tag (a TagView and its delete icon).
 * In delete mode every tag but the special one shows its delete icon.
 */
public class TagListView extends ViewGroup {
	public interface OnTagClickListener {
		void onTagClick(TagView tagView, Tag tag);
	}

	public interface OnTagLongClickListener {
		void onTagLongClick(TagView tagView, Tag tag);
	}

	public interface OnDelClickListener {
		void onDelClick(TagView tagView, Tag tag, ImageView iv_del, RelativeLayout layout);
	}

	/**
	 * This list must stay in the same order as the children. setDeleteMode reads mTags.get(i) for
	 * child i.
	 */
	private final List<Tag> mTags = new ArrayList<Tag>();
	private boolean isDeleteMode;
	private int spacing;
	private OnTagClickListener mOnTagClickListener;
	private OnTagLongClickListener mOnTagLongClickListener;
	private OnDelClickListener mOnDelClickListener;

	public TagListView(Context context) {
		this(context, null);
	}

	public TagListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 8 dp serves as both the gap between tags and the gap between rows.
		spacing = (int) (8 * getResources().getDisplayMetrics().density);
	}

	public void setOnTagClickListener(OnTagClickListener l) {
		mOnTagClickListener = l;
	}

	public void setOnTagLongClickListener(OnTagLongClickListener l) {
		mOnTagLongClickListener = l;
	}

	public void setOnDelClickListener(OnDelClickListener l) {
		mOnDelClickListener = l;
	}

	public List<Tag> getTags() {
		return mTags;
	}

	/** Replaces the tags; deleteMode tells whether they start in delete mode. */
	public void setTags(List<Tag> tags, boolean deleteMode) {
		removeAllViews();
		mTags.clear();
		// The mode is set before any tag is added, so each new tag's delete icon starts in that
		// mode.
		isDeleteMode = deleteMode;
		for (Tag tag : tags) {
			// Appending at the current size keeps the input order.
			addTag(tag, mTags.size());
		}
	}

	public void addTag(final Tag tag, int index) {
		final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(
				R.layout.tag, this, false);
		final TagView tagView = (TagView) layout.findViewById(R.id.tv_tag);
		final ImageView iv_del = (ImageView) layout.findViewById(R.id.iv_del);
		tagView.setText(tag.getTitle());
		iv_del.setVisibility(isDeleteMode && !tag.getIsSpecial() ? View.VISIBLE : View.GONE);
		tagView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnTagClickListener != null) {
					mOnTagClickListener.onTagClick(tagView, tag);
				}
			}
		});
		tagView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mOnTagLongClickListener != null) {
					mOnTagLongClickListener.onTagLongClick(tagView, tag);
				}
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
		iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnDelClickListener != null) {
					// The listener receives the views and layout so it can call removeTag itself.
					// Nothing is removed here.
					mOnDelClickListener.onDelClick(tagView, tag, iv_del, layout);
				}
			}
		});
		// The tag and its view are inserted at the same index, which keeps them aligned. An index
		// outside 0..size makes the list insert throw before any view is added.
		mTags.add(index, tag);
		addView(layout, index);
	}

	public void removeTag(Tag tag, TagView tagView, ImageView iv_del, RelativeLayout layout) {
		// Tag does not override equals, so this removes this exact tag object. The layout is
		// removed as the matching view.
		mTags.remove(tag);
		removeView(layout);
	}

	public boolean getDeleteMode() {
		return isDeleteMode;
	}

	public void setDeleteMode(boolean deleteMode) {
		isDeleteMode = deleteMode;
		for (int i = 0; i < getChildCount(); i++) {
			// The special tag never shows its icon, even in delete mode.
			getChildAt(i).findViewById(R.id.iv_del).setVisibility(
					deleteMode && !mTags.get(i).getIsSpecial() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// With an unspecified width, no row ever wraps and all tags share one row.
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int x = 0, y = 0, rowHeight = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// A row wraps only once it holds a tag, so a tag wider than the row gets a row of its
			// own. For example, with a 300 px limit, 16 px spacing and tags 120 px wide: the first
			// ends at x = 136 and the second fits (256 ≤ 300), leaving x = 272. The third would
			// reach 392, so it starts a new row at y = rowHeight + 16.
			if (x > 0 && !unbounded && x + child.getMeasuredWidth() > maxWidth) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth() + spacing;
			// The trailing gap after the last tag in a row is not counted toward the width.
			width = Math.max(width, x - spacing);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// This mirrors the wrap test in onMeasure, but against the laid-out width inside
			// padding.
			if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
				x = getPaddingLeft();
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}
}
