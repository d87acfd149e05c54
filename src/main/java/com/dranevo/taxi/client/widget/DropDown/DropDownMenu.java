/*
 * setDropDownMenu builds a tab row above a frame that stacks, in drawing order, the content, a dim
 * mask and a frame of panels. current_tab_position records the open panel. switchMenu opens,
 * switches or closes a panel, and closeMenu slides the panel frame up and hides it when the slide
 * ends. The status listener hears true only when a panel opens from the closed state, and false on
 * each close; it is not called when one tab switches to another. setDropDownMenu must run before
 * any tab tap or openMenu, because the mask and the panel frame are created there.
 */
package com.dranevo.taxi.client.widget.DropDown;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of tabs over a content view; opening a tab drops its panel down over the content behind a
 * dim mask. Tapping the open tab or the mask closes it. A row of empty tab texts is not shown,
 * and the panel is then opened with openMenu().
 */
public class DropDownMenu extends LinearLayout {
	public interface OnShowStatusListener {
		void onShowStatus(boolean isShow);
	}

	private LinearLayout tabMenuView;
	private FrameLayout containerView;
	private FrameLayout popupMenuViews;
	private View maskView;
	/** Index of the open tab, -1 when closed. */
	private int current_tab_position = -1;
	private OnShowStatusListener mOnShowStatusListener;

	public DropDownMenu(Context context) {
		this(context, null);
	}

	public DropDownMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DropDownMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
		tabMenuView = new LinearLayout(context);
		addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		containerView = new FrameLayout(context);
		addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setmOnShowStatusListener(OnShowStatusListener l) {
		mOnShowStatusListener = l;
	}

	public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
		// Tab i opens the i-th panel, so the two lists must pair up one to one.
		if (tabTexts.size() != popupViews.size()) {
			throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
		}
		boolean showTabs = false;
		for (int i = 0; i < tabTexts.size(); i++) {
			final int index = i;
			TextView tab = new TextView(getContext());
			tab.setText(tabTexts.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
			tab.setTextColor(Color.parseColor("#ff333333"));
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					switchMenu(index);
				}
			});
			// A width of 0 with weight 1 gives every tab an equal share of the row.
			tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			// The row is shown if at least one tab text is non-empty.
			showTabs |= tabTexts.get(i).length() > 0;
		}
		tabMenuView.setVisibility(showTabs ? VISIBLE : GONE);

		// Indices 0, 1 and 2 fix the stacking order: the mask covers the content, and the panels
		// are drawn over the mask.
		containerView.addView(contentView, 0);
		maskView = new View(getContext());
		maskView.setBackgroundColor(Color.parseColor("#88888888"));
		maskView.setVisibility(GONE);
		maskView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeMenu();
			}
		});
		containerView.addView(maskView, 1, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		popupMenuViews = new FrameLayout(getContext());
		popupMenuViews.setVisibility(GONE);
		for (View view : popupViews) {
			view.setVisibility(GONE);
			popupMenuViews.addView(view);
		}
		// The panel frame wraps its content height, so the mask stays visible and tappable below
		// it.
		containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	/** Opens the first tab's panel. */
	public void openMenu() {
		// Does nothing while a panel is open, since switchMenu(0) would then close tab 0. It needs
		// at least one panel.
		if (current_tab_position == -1) {
			switchMenu(0);
		}
	}

	public void closeMenu() {
		if (current_tab_position == -1) {
			return;
		}
		final View panel = popupMenuViews.getChildAt(current_tab_position);
		Animation animation = slide(0, -1);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation a) {
			}

			@Override
			public void onAnimationEnd(Animation a) {
				// This callback runs after the 200 ms slide, when the state may have changed. If
				// the same tab was reopened in the meantime, its panel is current again and stays
				// visible. For example, close tab 1 and tap it again within the slide:
				// current_tab_position is 1 again, so neither the panel nor the frame is hidden.
				if (current_tab_position == -1 || popupMenuViews.getChildAt(current_tab_position) != panel) {
					panel.setVisibility(GONE);
				}
				if (current_tab_position == -1) {
					popupMenuViews.setVisibility(GONE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation a) {
			}
		});
		popupMenuViews.startAnimation(animation);
		// The mask and the state change at once, so a tap during the slide already sees the menu
		// as closed.
		maskView.setVisibility(GONE);
		current_tab_position = -1;
		if (mOnShowStatusListener != null) {
			mOnShowStatusListener.onShowStatus(false);
		}
	}

	private void switchMenu(int index) {
		if (current_tab_position == index) {
			closeMenu();
			return;
		}
		if (current_tab_position == -1) {
			popupMenuViews.setVisibility(VISIBLE);
			popupMenuViews.startAnimation(slide(-1, 0));
			maskView.setVisibility(VISIBLE);
			if (mOnShowStatusListener != null) {
				mOnShowStatusListener.onShowStatus(true);
			}
		} else {
			// Switching tabs swaps the panels without animation and without a listener call.
			popupMenuViews.getChildAt(current_tab_position).setVisibility(GONE);
		}
		popupMenuViews.getChildAt(index).setVisibility(VISIBLE);
		current_tab_position = index;
	}

	private static Animation slide(float fromY, float toY) {
		// RELATIVE_TO_SELF values are fractions of the view's own height, so -1 places the view
		// one full height above its position.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(200);
		return animation;
	}
}
