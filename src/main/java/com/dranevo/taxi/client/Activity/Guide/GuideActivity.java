/*
 * Inflates each layout in PAGES into a ViewPager and swaps in ViewPagerScroller so that pages turn
 * more slowly. onClick is registered only on the last page's button.
 */
package com.dranevo.taxi.client.Activity.Guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Adapter.Page.MyPagerAdapter;
import com.dranevo.taxi.official.R;

import java.util.ArrayList;

/**
 * First-run guide: a few pages, the last with a start button. Starting clears isFirstIn, so the
 * splash goes straight to the main screen next time, and opens MainActivity.
 */
public class GuideActivity extends Activity implements View.OnClickListener {
	/**
	 * The order of this array is the page order, and the last entry must contain R.id.btn_start.
	 */
	private static final int[] PAGES = { R.layout.guide_new_one, R.layout.guide_new_two, R.layout.guide_new_three };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ArrayList<View> views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int page : PAGES) {
			views.add(inflater.inflate(page, null));
		}
		// An empty PAGES would make get(-1) throw here.
		views.get(views.size() - 1).findViewById(R.id.btn_start).setOnClickListener(this);
		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		viewPager.setAdapter(new MyPagerAdapter(views));
		ViewPagerScroller scroller = new ViewPagerScroller(this);
		// Each page turn takes 800 ms instead of the scroller's default of 250 ms.
		scroller.setScrollDuration(800);
		scroller.initViewPagerScroll(viewPager);
	}

	@Override
	public void onClick(View v) {
		// The flag is written before MainActivity starts, and finish() keeps the guide off the
		// back stack.
		SharedPreUtil.putBooleanValue(this, SharedPreEncryptUtil.isFirstIn, false);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
