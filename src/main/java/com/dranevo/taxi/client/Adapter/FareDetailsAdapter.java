package com.dranevo.taxi.client.Adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.dranevo.taxi.official.R;

import java.util.List;
import java.util.Map;

/**
 * Fare estimate rows. Unlike PayDetailsAdapter, paydetail_money is shown as given: it is already
 * formatted text such as "¥12(3)公里".
 */
public class FareDetailsAdapter extends SimpleAdapter {
	public FareDetailsAdapter(Context context, List<Map<String, String>> list) {
		super(context, list, R.layout.item_paydetail, new String[] { PayDetailsAdapter.PAYDETAIL_NAME,
				PayDetailsAdapter.PAYDETAIL_MONEY }, new int[] { R.id.tv_name, R.id.tv_money });
	}
}
