/*
 * Filters a fixed list of cities against typed text and shows the matches: the Filter from
 * getFilter scans allCities, and its publish step swaps the result into list, which getCount,
 * getItem and getView read. Android's Filter runs performFiltering on a worker thread and
 * publishResults on the UI thread, so list is only replaced on the thread that draws the rows. The
 * result list starts empty, so no rows show until a filter has run.
 */
package com.dranevo.taxi.client.Adapter.Chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dranevo.taxi.client.Bean.City;
import com.dranevo.taxi.official.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * City search: the filter keeps the cities whose name contains the text, or whose full pinyin or
 * initials start with it, ignoring case.
 */
public class SearchCityAdapter extends BaseAdapter implements Filterable {
	private Context main;
	private List<City> allCities;
	/**
	 * Replaced whole by publishResults and never changed in place.
	 */
	private List<City> list = new ArrayList<City>();
	private Filter filter;

	public SearchCityAdapter(Context context, List<City> allCities) {
		this.main = context;
		this.allCities = allCities;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public City getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent without attaching gives the row the list's layout
			// params.
			convertView = LayoutInflater.from(main).inflate(R.layout.listitem_search_city, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_city)).setText(list.get(position).getCity());
		return convertView;
	}

	@Override
	public Filter getFilter() {
		// Built on first request and reused, so later calls return the same filter.
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence s) {
					// Example: " Bj " becomes "bj". Lowercasing with Locale.ROOT here and in the
					// two helpers keeps the comparison free of device-locale case rules.
					String text = s == null ? "" : s.toString().trim().toLowerCase(Locale.ROOT);
					List<City> found = new ArrayList<City>();
					for (City city : allCities) {
						// The length test makes an empty or blank query return no cities rather
						// than all of them.
						if (text.length() > 0 && (contains(city.getCity(), text)
								|| startsWith(city.getAllPY(), text)
								|| startsWith(city.getAllFristPY(), text))) {
							found.add(city);
						}
					}
					FilterResults results = new FilterResults();
					results.values = found;
					results.count = found.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence s, FilterResults results) {
					list = (List<City>) results.values;
					notifyDataSetChanged();
				}
			};
		}
		return filter;
	}

	/**
	 * A null value never matches, so a city missing its name or a pinyin form can still be found
	 * through the other forms.
	 */
	private static boolean contains(String value, String text) {
		return value != null && value.toLowerCase(Locale.ROOT).contains(text);
	}

	private static boolean startsWith(String value, String text) {
		return value != null && value.toLowerCase(Locale.ROOT).startsWith(text);
	}
}
