/*
 * Shows a fare estimate built from the intent extras: a car type icon, a car title, a total price
 * and, when extras are present, three pay-detail rows of name and amount. initData fills a list of
 * name/money maps through addPayDetail and only then attaches the adapter that was built on that
 * list. setPayDetailList later replaces the rows in that same list and refreshes the adapter.
 */
package com.dranevo.taxi.client.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Adapter.FareDetailsAdapter;
import com.dranevo.taxi.client.Bean.Extra.FareDetailsMsg;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.Fragment.OfficialFragment;
import com.dranevo.taxi.official.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FareDetailsActivity extends BaseBBXActivity {

	@InjectView(R.id.tv_estimate_price)
	TextView tv_estimate_price;

	@InjectView(R.id.layout_estimate_price)
	RelativeLayout layout_estimate_price;

	@InjectView(R.id.tv_car)
	TextView tv_car;

	@InjectView(R.id.iv_icon)
	ImageView iv_icon;

	@InjectView(R.id.lv_paydetail)
	ListView lv_paydetail;

	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private FareDetailsAdapter mFareDetailsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookup done while the base class is
		// created already finds these views.
		super.setContentView(R.layout.activity_fare_detail);
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_estimate);
	}

	@Override
	protected void initView() {
		layout_estimate_price.setVisibility(View.VISIBLE);

	}

	@Override
	protected void initData() {
		mFareDetailsAdapter = new FareDetailsAdapter(context, list);

		Intent intent = getIntent();
		Bundle mBundle = intent.getExtras();

		if (intent.getExtras() != null) {
			int type = Integer.parseInt(mBundle
					.getString(FareDetailsMsg.MSG_VTYPE));
			// img defaults to 0, so an unknown type shows the first icon. A type equal to the
			// third entry of Value.list_vtype gives img 2 and the third icon.
			int img = 0;
			for (int i = 0; i < Value.list_vtype.length; i++) {
				if (type == Value.list_vtype[i]) {
					img = i;
					break;
				}
			}

			iv_icon.setImageDrawable(context.getResources().getDrawable(OfficialFragment.icon_car_down[img]));

			// A title of "A B" becomes "A(B)" in blue. With fewer than two space-separated parts,
			// the car label is left unchanged.
			String vtypeTitle[] = mBundle.getString(
					FareDetailsMsg.MSG_VTYPETITLE).split(" ");
			if (vtypeTitle != null && vtypeTitle.length >= 2) {
				tv_car.setText(vtypeTitle[0] + "(" + vtypeTitle[1] + ")");
				tv_car.setTextColor(getResources().getColor(R.color.blue));
			}
			tv_estimate_price.setText(mBundle.getString(FareDetailsMsg.MSG_PRICE));

			Typeface font = Typeface.createFromAsset(getAssets(),
					"fonts/num.ttf");
			tv_estimate_price.setTypeface(font);

			addPayDetail(getString(R.string.start_price),
					String.format(getString(R.string.price),
							mBundle.getString(FareDetailsMsg.MSG_START_PRICE)));

			// Mileage and minutes are appended in parentheses with a km or minutes unit. For
			// example, mile "5" gives the formatted distance price followed by "(5)公里".
			addPayDetail(
					getString(R.string.off_distance_price),
					String.format(getString(R.string.price),
							mBundle.getString(FareDetailsMsg.MSG_MILEPRICE))
							+ "("
							+ mBundle.getString(FareDetailsMsg.MSG_MILE)
							+ ")公里");

			addPayDetail(
					getString(R.string.time_price2),
					String.format(getString(R.string.price),
							mBundle.getString(FareDetailsMsg.MSG_MINUTEPRICE))
							+ "("
							+ mBundle.getString(FareDetailsMsg.MSG_MINUTE)
							+ ")分钟");

		}

		lv_paydetail.setAdapter(mFareDetailsAdapter);
	}

	/**
	 * Each row is a map under the keys paydetail_name and paydetail_money. Rows are only appended,
	 * so the order of the calls sets the order in which they are shown.
	 */
	public void addPayDetail(String name, String money) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("paydetail_name", name);
		map.put("paydetail_money", money);
		list.add(map);
	}

	/**
	 * Clears and refills the same list instance that was handed to the adapter's constructor, then
	 * notifies the adapter. It needs initData to have created the adapter first.
	 */
	public void setPayDetailList(List<Map<String, String>> list) {
		this.list.clear();
		this.list.addAll(list);
		mFareDetailsAdapter.notifyDataSetChanged();
	}
}
