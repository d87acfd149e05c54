/*
 * Fills a sliding panel with an order's paid amount, the payment gateway name and one row per
 * organisation, each showing its name, head count and share of the amount. The base class inflates
 * the layout and handles opening and closing. This class looks up its views in that inflated
 * content, forwards every open or close to its own listener, and closes itself when the content is
 * tapped. setPayDetail rebuilds the rows from scratch on each call.
 */
package com.dranevo.taxi.client.widget.Drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.api.sdk.model.official.passanger.Official_AABuild;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.PayDetail;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.official.R;

import java.util.List;

/**
 * 分摊明细: how an order's fare was shared among organisations (AA payment), one row per
 * organisation with its people and share, sliding up over the evaluation screen.
 */
public class AADragLayout extends BaseDragLayout {
	public interface OnAADragViewStatusListener {
		void onAADragViewStatus(boolean isOpen);
	}

	private OnAADragViewStatusListener mOnAADragViewStatusListener;
	private TextView tv_pay, tv_payway;
	private LinearLayout layout_aadetail;

	public AADragLayout(Context context) {
		this(context, null);
	}

	public AADragLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AADragLayout(Context context, AttributeSet attrs, int defStyle) {
		// The base constructor inflates the layout into content, so the view lookups below must
		// come after it.
		super(context, attrs, defStyle, R.layout.activity_aa_detail);
		tv_pay = (TextView) content.findViewById(R.id.tv_pay);
		tv_payway = (TextView) content.findViewById(R.id.tv_payway);
		layout_aadetail = (LinearLayout) content.findViewById(R.id.layout_aadetail);
		content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				minimize();
			}
		});
	}

	public void setOnAADragViewStatusListener(OnAADragViewStatusListener l) {
		mOnAADragViewStatusListener = l;
	}

	@Override
	protected void onStatus(boolean isOpen) {
		if (mOnAADragViewStatusListener != null) {
			mOnAADragViewStatusListener.onAADragViewStatus(isOpen);
		}
	}

	/**
	 * pay is the formatted amount in yuan. Each organisation's share is the amount times its
	 * people over all the people.
	 */
	public void setPayDetail(PayDetail payDetail, String pay, String payGateName) {
		tv_pay.setText(getContext().getString(R.string.price, pay));
		tv_payway.setText(payGateName);
		// Old rows are cleared before the null check, so an order with no organisations shows no
		// rows rather than a previous order's rows.
		layout_aadetail.removeAllViews();
		List<Official_AABuild.OrginFos> orginfos = payDetail.getOrginfos();
		if (orginfos == null) {
			return;
		}
		// The head count across all organisations is the divisor of each share. With pay "90" and
		// counts 2 and 1, people is 3 and the rows get shares of 60 and 30. pay must parse as a
		// number, or parseDouble throws.
		int people = 0;
		for (Official_AABuild.OrginFos org : orginfos) {
			people += org.count;
		}
		for (Official_AABuild.OrginFos org : orginfos) {
			View row = LayoutInflater.from(getContext()).inflate(R.layout.item_aadetail, layout_aadetail, false);
			((TextView) row.findViewById(R.id.tv_name)).setText(org.org_name);
			((TextView) row.findViewById(R.id.tv_num)).setText(getContext().getString(R.string.num, org.count + ""));
			((TextView) row.findViewById(R.id.tv_price)).setText(getContext().getString(R.string.price,
					FormatUtil.onFormatDecimal2(Double.parseDouble(pay) * org.count / people)));
			layout_aadetail.addView(row);
		}
	}
}
