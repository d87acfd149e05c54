/*
 * Gives a ViewPager the fragment at each list index, while FragmentStatePagerAdapter adds and
 * removes the fragments and keeps the state of pages that leave the screen.
 */
package com.dranevo.taxi.client.Adapter.Page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages made of fragments.
 */
public class MyPagerFragmentAdapter extends FragmentStatePagerAdapter {
	private ArrayList<Fragment> fragments;

	public MyPagerFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
