package com.dranevo.taxi.client.widget.Drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.taxi.client.Adapter.PayDetailsAdapter;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.official.R;

import java.util.List;
import java.util.Map;

/**
 * 费用明细: the finished order's cost breakdown, sliding up over the evaluation screen. A tap on
 * the dim area above the panel closes it.
 */
public class DragLayout extends BaseDragLayout {
	public interface OnDragViewStatusListener {
		void onDragViewStatus(boolean isOpen);
	}

	private OnDragViewStatusListener mOnDragViewStatusListener;
	private TextView tv_time, tv_order_type, tv_count, tv_start, tv_end, tv_wf, tv_own, tv_pay, tv_payway;
	private LinearLayout layout_paydetail;

	public DragLayout(Context context) {
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle, R.layout.pop_cost_detail);
		tv_time = (TextView) content.findViewById(R.id.tv_time);
		tv_order_type = (TextView) content.findViewById(R.id.tv_order_type);
		tv_count = (TextView) content.findViewById(R.id.tv_count);
		tv_start = (TextView) content.findViewById(R.id.tv_start);
		tv_end = (TextView) content.findViewById(R.id.tv_end);
		tv_wf = (TextView) content.findViewById(R.id.tv_wf);
		tv_own = (TextView) content.findViewById(R.id.tv_type);
		tv_pay = (TextView) content.findViewById(R.id.tv_pay);
		tv_payway = (TextView) content.findViewById(R.id.tv_payway);
		layout_paydetail = (LinearLayout) content.findViewById(R.id.layout_paydetail);
		content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				minimize();
			}
		});
	}

	public void setOnDragViewStatusListener(OnDragViewStatusListener l) {
		mOnDragViewStatusListener = l;
	}

	@Override
	protected void onStatus(boolean isOpen) {
		if (mOnDragViewStatusListener != null) {
			mOnDragViewStatusListener.onDragViewStatus(isOpen);
		}
	}

	public void setTime(String time) {
		tv_time.setText(time);
	}

	public void setOrderType(String orderType) {
		tv_order_type.setText(orderType);
	}

	public void setCountVisibility(int visibility) {
		tv_count.setVisibility(visibility);
	}

	public void setStart(String start) {
		tv_start.setText(start);
	}

	public void setEnd(String end) {
		tv_end.setText(end);
	}

	/** The amount in yuan, and how it was paid, or that it is still unpaid. */
	public void setPay(double pay, boolean paid, String payGateName) {
		tv_pay.setText(getContext().getString(R.string.price, FormatUtil.onFormatDecimal(pay)));
		tv_payway.setText(paid ? payGateName : getContext().getString(R.string.cost_unpaid));
	}

	public void setRound_trip(String round_trip) {
		tv_wf.setText(round_trip);
	}

	/** own_expense "1" is an own-expense order, anything else a public one. */
	public void setOwn(String own_expense) {
		tv_own.setText("1".equals(own_expense) ? R.string.order_putong : R.string.order_gongwu);
	}

	/** Rows keyed paydetail_name, paydetail_money and paydetail_type, as PayDetailsAdapter shows them. */
	public void setPayDetailList(List<Map<String, String>> list) {
		PayDetailsAdapter adapter = new PayDetailsAdapter(getContext(), list);
		int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
		layout_paydetail.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The row is inflated without a parent, so its height is given here.
			layout_paydetail.addView(adapter.getView(i, null, layout_paydetail),
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
		}
	}
}
