/*
 * Shows each flight number as the whole text of an item_flight_number row, which ArrayAdapter
 * needs to be a TextView.
 */
package com.dranevo.taxi.client.Adapter.Plane;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dranevo.taxi.official.R;

import java.util.List;

/**
 * Flight numbers, one per row.
 */
public class FlightNumberAdapter extends ArrayAdapter<String> {
	public FlightNumberAdapter(Context context, List<String> list) {
		super(context, R.layout.item_flight_number, list);
	}
}
