package com.dranevo.taxi.client.Adapter.Unprocessed;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.UnprocessedList.UnprocessedList;

import java.util.ArrayList;

/**
 * Audit history: the rows of UnprocessedAdapter with the pass or reject result in place of the
 * buttons.
 */
public class UnprocessedRecordAdapter extends UnprocessedAdapter {
	public UnprocessedRecordAdapter(Context context, ArrayList<UnprocessedList> list) {
		super(context, list);
		isRecord = true;
	}
}
