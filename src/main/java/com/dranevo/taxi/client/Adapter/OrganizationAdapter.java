/*
 * Lists organisations in item_organization rows, passing the people count through a string
 * resource before it is shown.
 */
package com.dranevo.taxi.client.Adapter;

import android.content.Context;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dranevo.taxi.official.R;

import java.util.List;
import java.util.Map;

/**
 * Organisations added for cost sharing, rows keyed org_name and org_num (the number of people).
 */
public class OrganizationAdapter extends SimpleAdapter {
	private Context main;

	public OrganizationAdapter(Context context, List<Map<String, String>> list) {
		super(context, list, R.layout.item_organization, new String[] { "org_name", "org_num" },
				new int[] { R.id.tv_name, R.id.tv_num });
		this.main = context;
	}

	@Override
	public void setViewText(TextView v, String text) {
		// SimpleAdapter sends every text column here; only tv_num gets its value as the format
		// argument of R.string.num, and the name is set as given.
		v.setText(v.getId() == R.id.tv_num ? main.getString(R.string.num, text) : text);
	}
}
