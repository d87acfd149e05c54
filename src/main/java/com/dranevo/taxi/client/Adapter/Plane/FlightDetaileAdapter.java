/*
 * Binds each map's city, date and time values to the three TextViews of an item_flight_detaile
 * row, one row per map, in list order.
 */
package com.dranevo.taxi.client.Adapter.Plane;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.dranevo.taxi.official.R;

import java.util.List;
import java.util.Map;

/**
 * Flights of one number, rows keyed city, date and time.
 */
public class FlightDetaileAdapter extends SimpleAdapter {
	public FlightDetaileAdapter(Context context, List<Map<String, String>> list) {
		super(context, list, R.layout.item_flight_detaile, new String[] { "city", "date", "time" },
				new int[] { R.id.tv_city, R.id.tv_date, R.id.tv_time });
	}
}
