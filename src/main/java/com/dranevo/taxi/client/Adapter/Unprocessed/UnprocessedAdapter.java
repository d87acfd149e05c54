/*
 * Turns UnprocessedList orders into listitem_unprocessed rows, reading the start's name and
 * address, the end address, appointment time, purpose and formatted price from each order's detail
 * and info. The isRecord flag picks the row mode at bind time. With it, the buttons are hidden and
 * the audit result is shown; without it, the pass and reject buttons report to one
 * OnIsPassListener. The position handed out indexes the list given to the constructor, so the
 * receiver looks the order up there.
 */
package com.dranevo.taxi.client.Adapter.Unprocessed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.UnprocessedList.UnprocessedList;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.official.R;

import java.util.ArrayList;

/**
 * Orders awaiting this auditor: each row has a pass and a reject button that report
 * onIsPass(true/false, position). The record variant shows the audit result instead.
 */
public class UnprocessedAdapter extends BaseAdapter {
	public interface OnIsPassListener {
		void onIsPass(boolean ispass, int position);
	}

	private Context main;
	private ArrayList<UnprocessedList> list;
	/**
	 * May stay null; clicks then do nothing.
	 */
	private OnIsPassListener mOnIsPassListener;
	/** True for the audit history: no buttons, the result is shown. */
	protected boolean isRecord = false;

	public UnprocessedAdapter(Context context, ArrayList<UnprocessedList> list) {
		this.main = context;
		this.list = list;
	}

	/**
	 * Only one listener is kept; a second call replaces the first.
	 */
	public void setOnIsPassListener(OnIsPassListener l) {
		mOnIsPassListener = l;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * position is final so the click listeners created below can capture it.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(main).inflate(R.layout.listitem_unprocessed, null);
			viewholder = new ViewHolder();
			viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewholder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewholder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
			viewholder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
			viewholder.tv_purpose = (TextView) convertView.findViewById(R.id.tv_purpose);
			viewholder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			viewholder.tv_ispass = (TextView) convertView.findViewById(R.id.tv_ispass);
			viewholder.btn_pass = (Button) convertView.findViewById(R.id.btn_pass);
			viewholder.btn_reject = (Button) convertView.findViewById(R.id.btn_reject);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		UnprocessedList item = list.get(position);
		viewholder.tv_name.setText(item.getOrderDetail().getStart().getName());
		viewholder.tv_time.setText(item.getOrderInfo().getAppoint_time());
		viewholder.tv_start.setText(item.getOrderDetail().getStart().getAddress());
		viewholder.tv_end.setText(item.getOrderDetail().getEnd().getAddress());
		viewholder.tv_purpose.setText(item.getPurpose());
		// The raw price goes through FormatUtil.onFormatPrice, and the result fills the
		// R.string.price template.
		viewholder.tv_price.setText(main.getString(R.string.price,
				FormatUtil.onFormatPrice(item.getOrderInfo().getPrice())));
		if (isRecord) {
			viewholder.btn_pass.setVisibility(View.GONE);
			viewholder.btn_reject.setVisibility(View.GONE);
			String result = item.getProcessResult();
			// A result of "1" shows has_pass, "2" shows has_reject, and anything else, such as "0"
			// or null, shows examine_order. Calling equals on the constants keeps a null result
			// from throwing.
			viewholder.tv_ispass.setText(Value.STATUS_AUDIT_PASS.equals(result) ? R.string.has_pass
					: Value.STATUS_AUDIT_NOPASS.equals(result) ? R.string.has_reject : R.string.examine_order);
		} else {
			viewholder.tv_ispass.setVisibility(View.GONE);
			// The listeners are set on every bind so they carry this row's position.
			viewholder.btn_pass.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click before setOnIsPassListener is dropped.
					if (mOnIsPassListener != null) {
						mOnIsPassListener.onIsPass(true, position);
					}
				}
			});
			viewholder.btn_reject.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnIsPassListener != null) {
						// Same index as the pass button, with false for reject.
						mOnIsPassListener.onIsPass(false, position);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Stored with setTag on each new row so recycled rows skip the nine findViewById calls.
	 */
	public class ViewHolder {
		TextView tv_name, tv_time, tv_start, tv_end, tv_purpose, tv_price, tv_ispass;
		Button btn_pass, btn_reject;
	}
}
