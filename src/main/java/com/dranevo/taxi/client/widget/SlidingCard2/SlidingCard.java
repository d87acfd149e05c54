/*
 * A card that shows one earlier order and what it is waiting for. The constructor inflates
 * item_sliding_card2 into the card itself, keeps its text views, and sets the status title.
 * setOrder fills in the time, addresses, driver, car and price from an order. setApportionContent
 * shows an extra line that is otherwise hidden. The status setter and the two fill-in methods are
 * package-private, so only code in this package can update a card.
 */
package com.dranevo.taxi.client.widget.SlidingCard2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.official.R;

/**
 * One card of a DiscoverContainerView: an earlier order and its status (layout
 * item_sliding_card2).
 */
public class SlidingCard extends FrameLayout {
	/** The statuses of OrderEvaluationActivity2. */
	public static final int STATUS_EVA = 0, STATUS_PAY = 3, STATUS_APPORTION = 4;
	private String orderId;
	private int status;
	private TextView tv_status, tv_time, tv_start, tv_end, tv_driver_name, tv_car_No, tv_price, tv_apportion_content;

	public SlidingCard(Context context, String orderId, int status) {
		super(context);
		this.orderId = orderId;
		// Because this card is passed as root, the layout is attached to it, and the returned view
		// is the card itself. The lookups below therefore search the card's own children.
		View view = LayoutInflater.from(context).inflate(R.layout.item_sliding_card2, this);
		tv_status = (TextView) view.findViewById(R.id.tv_status);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_start = (TextView) view.findViewById(R.id.tv_start);
		tv_end = (TextView) view.findViewById(R.id.tv_end);
		tv_driver_name = (TextView) view.findViewById(R.id.tv_driver_name);
		tv_car_No = (TextView) view.findViewById(R.id.tv_car_No);
		tv_price = (TextView) view.findViewById(R.id.tv_price);
		tv_apportion_content = (TextView) view.findViewById(R.id.tv_apportion_content);
		// Touches stop at the card instead of reaching the screen below.
		setClickable(true);
		// This call must come after the lookups, because setStatus writes to tv_status. Calling it
		// earlier would dereference a null field.
		setStatus(status);
	}

	public String getOrderId() {
		return orderId;
	}

	public int getStatus() {
		return status;
	}

	void setStatus(int status) {
		this.status = status;
		// STATUS_PAY maps to title_pay and STATUS_APPORTION maps to title_cost_confirm. Every
		// other value, including STATUS_EVA (0), falls through to title_pay_finish.
		tv_status.setText(status == STATUS_PAY ? R.string.title_pay
				: status == STATUS_APPORTION ? R.string.title_cost_confirm : R.string.title_pay_finish);
	}

	void setOrder(OfficialOrderList order) {
		// With a null order, the card keeps whatever it showed before.
		if (order == null) {
			return;
		}
		tv_time.setText(order.getAppoint_time());
		// Without order detail, the start and end fields keep their previous text.
		if (order.getOrderDetail() != null) {
			tv_start.setText(order.getOrderDetail().getStart().getAddress());
			tv_end.setText(order.getOrderDetail().getEnd().getAddress());
		}
		tv_driver_name.setText(order.getDriver_name());
		tv_car_No.setText(order.getCar_NO());
		// The total price goes through FormatUtil.onFormatPrice and is then placed into the price
		// string resource.
		tv_price.setText(getContext().getString(R.string.price, FormatUtil.onFormatPrice(order.getTotal_price())));
	}

	void setApportionContent(String text) {
		tv_apportion_content.setText(text);
		tv_apportion_content.setVisibility(VISIBLE);
	}
}
