package com.dranevo.taxi.client.widget.DropDown;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dranevo.taxi.official.R;

import java.util.List;

/**
 * A single-choice list of texts for a DropDownMenu panel; the checked row (the first by default,
 * none for -1) is highlighted.
 */
public class GirdDropDownAdapter extends ArrayAdapter<String> {
	private int checkItemPosition = 0;

	public GirdDropDownAdapter(Context context, List<String> list) {
		super(context, R.layout.item_default_drop_down, list);
	}

	public void setCheckItem(int position) {
		checkItemPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) super.getView(position, convertView, parent);
		text.setTextColor(getContext().getResources().getColor(
				position == checkItemPosition ? R.color.btn_nor : R.color.text_nor));
		return text;
	}
}
