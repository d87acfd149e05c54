/*
 * Serves prebuilt views to a ViewPager, using each view as its own page key so isViewFromObject is
 * an identity check.
 */
package com.dranevo.taxi.client.Adapter.Page;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages made of ready views; each page is its view.
 */
public class MyPagerAdapter extends PagerAdapter {
	private ArrayList<View> list;

	public MyPagerAdapter(ArrayList<View> list) {
		this.list = list;
	}

	public View getView(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so each view in list can be on one pager at a time.
		container.addView(list.get(position));
		return list.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is detached but stays in list for when the page comes back.
		container.removeView((View) object);
	}
}
