/*
 * Sizes a ListView to show all its rows at once.
 */
package com.dranevo.taxi.client.Util;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHeight {

	/**
	 * 让放在 ScrollView 里的 ListView 高度等于全部行加分隔线的高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) measures unconstrained in both directions.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		// Rows plus one divider between each pair: three 50px rows with 1px dividers give 150 + 2
		// = 152px.
		listView.getLayoutParams().height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.requestLayout();
	}
}
