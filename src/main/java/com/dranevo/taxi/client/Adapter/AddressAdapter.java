package com.dranevo.taxi.client.Adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.dranevo.taxi.official.R;

import java.util.List;
import java.util.Map;

/**
 * Saved addresses, rows keyed by the AddressDB columns address_name and address_address.
 */
public class AddressAdapter extends SimpleAdapter {
	public AddressAdapter(Context context, List<Map<String, String>> list) {
		super(context, list, R.layout.listitem_address, new String[] { "address_name", "address_address" },
				new int[] { R.id.tv_name, R.id.tv_address });
	}
}
