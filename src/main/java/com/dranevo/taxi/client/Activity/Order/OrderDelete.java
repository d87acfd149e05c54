/*
 * Shows a screen telling the user that the order has been deleted. The layout is set before the
 * base onCreate runs, then initView sets the page title and fills the message text; no data is
 * loaded.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.official.R;

public class OrderDelete extends BaseBBXActivity {

	@InjectView(R.id.text_nodata)
	TextView text_nodata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_delete);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setTitle(getString(R.string.order_detail));
		text_nodata.setText("订单已删除");
	}

	@Override
	protected void initData() {
	}

}
