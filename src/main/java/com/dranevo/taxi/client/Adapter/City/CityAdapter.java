/*
 * Maps flat list rows onto city sections for a PinnedHeaderListView: each row is placed by finding
 * the last section start in mPositions at or before it. That one lookup serves the item, the
 * inline title, the pinned header text and the header state. Scroll events are passed back to the
 * list so it redraws the header for the first visible row.
 */
package com.dranevo.taxi.client.Adapter.City;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranevo.taxi.client.Bean.City;
import com.dranevo.taxi.client.widget.City.PinnedHeaderListView;
import com.dranevo.taxi.official.R;

import java.util.List;
import java.util.Map;

/**
 * Cities grouped by section (the located city first, then "#" and the initials), as
 * MyApplication.prepareCityList builds them: positions holds the list index of each section's
 * first city. Each row shows its section title when it is that first city. Without sections
 * (null while the cities load) the plain city list is shown.
 */
public class CityAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
		PinnedHeaderListView.PinnedHeaderAdapter {
	/** Title of the section holding the located city. */
	public static String Location_title = "定位城市";

	private Context main;
	private List<City> mCities;
	private Map<String, List<City>> mMap;
	private List<String> mSections;
	private List<Integer> mPositions;

	public CityAdapter(Context context, List<City> cities, Map<String, List<City>> map,
			List<String> sections, List<Integer> positions) {
		this.main = context;
		this.mCities = cities;
		this.mMap = map;
		this.mSections = sections;
		this.mPositions = positions;
	}

	/**
	 * Sections are used only when all three are present and there is one start position per title;
	 * otherwise getCount, getItem, getView and getPinnedHeaderState fall back to mCities.
	 */
	private boolean isSectioned() {
		return mMap != null && mSections != null && mPositions != null
				&& mPositions.size() == mSections.size();
	}

	/** Index of the section that holds the row. */
	private int getSectionForPosition(int position) {
		// Linear walk that assumes mPositions is ascending. With starts [0, 1, 5, 9], row 6 moves
		// to section 1 (1 <= 6), then to 2 (5 <= 6), and stops because 9 > 6, giving 2; any row
		// before the second start gives 0.
		int section = 0;
		while (section + 1 < mPositions.size() && mPositions.get(section + 1) <= position) {
			section++;
		}
		return section;
	}

	@Override
	public int getCount() {
		if (!isSectioned()) {
			return mCities == null ? 0 : mCities.size();
		}
		// Every title in mSections must be a key of mMap for this sum to work.
		int count = 0;
		for (String section : mSections) {
			count += mMap.get(section).size();
		}
		return count;
	}

	@Override
	public City getItem(int position) {
		if (!isSectioned()) {
			return mCities.get(position);
		}
		int section = getSectionForPosition(position);
		// Offset inside the section: with starts [0, 1, 5, 9], row 6 is index 6 - 5 = 1 of section
		// 2's list.
		return mMap.get(mSections.get(section)).get(position - mPositions.get(section));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(main).inflate(R.layout.listitem_select_city, null);
			viewholder = new ViewHolder();
			viewholder.section = (TextView) convertView.findViewById(R.id.section);
			viewholder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		viewholder.tv_city.setText(getItem(position).getCity());
		if (isSectioned()) {
			int section = getSectionForPosition(position);
			// Only a section's first row shows the title; other rows set it GONE so a recycled
			// view that showed a title doesn't keep it.
			if (mPositions.get(section) == position) {
				viewholder.section.setText(mSections.get(section));
				viewholder.section.setVisibility(View.VISIBLE);
			} else {
				viewholder.section.setVisibility(View.GONE);
			}
		} else {
			viewholder.section.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Only a PinnedHeaderListView can redraw its header, so other lists are ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}

	@Override
	public int getPinnedHeaderState(int position) {
		if (!isSectioned() || position < 0 || getCount() == 0) {
			return PINNED_HEADER_GONE;
		}
		int next = getSectionForPosition(position) + 1;
		// A section's last row sits just before the next start, where the next title meets the
		// header and pushes it up. With starts [0, 1, 5, 9], row 4 gives PUSHED_UP and row 3 gives
		// VISIBLE; rows in the last section never push.
		if (next < mPositions.size() && position == mPositions.get(next) - 1) {
			return PINNED_HEADER_PUSHED_UP;
		}
		return PINNED_HEADER_VISIBLE;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// Writes into the header's section view when it has one; otherwise the header itself must
		// be a TextView.
		View title = header.findViewById(R.id.section);
		((TextView) (title != null ? title : header)).setText(mSections.get(getSectionForPosition(position)));
	}

	public class ViewHolder {
		TextView section;
		TextView tv_city;
	}
}
