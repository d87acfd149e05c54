/*
 * Shows the available coupons and returns the one the user picks to the caller with result code
 * 2000. initView copies MainActivity.list_available into a local list and marks the preselected
 * coupon from the coupon_id extra. setLine_CN then labels each coupon with readable line names
 * read from SharedPreferences and drops coupons whose label is null or empty. Picking a coupon
 * returns its sum and id. The right title button returns sum "0" and id 0, meaning no coupon.
 */
package com.dranevo.taxi.client.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.gclient.msg.CouponMsg;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Coupons;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Adapter.CouponAdapter;
import com.dranevo.taxi.official.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UseCouponActivity extends BaseBBXActivity implements
		CouponMsg,AdapterView.OnItemClickListener {

	@InjectView(R.id.listview)
	ListView listview;
	@InjectView(R.id.layout_nodata)
	LinearLayout layout_nodata;
	/**
	 * A copy of the shared list, so the removals in setLine_CN do not change
	 * MainActivity.list_available.
	 */
	private List<Coupons> list;// 我的优惠券数据
	private CouponAdapter mCouponAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_usecoupon);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setTitle(true, getString(R.string.usbcoupon_title), -1, getString(R.string.coupon_no));
		list = new ArrayList<Coupons>();
		list.addAll(MainActivity.list_available);  //把所有可用的优惠券都添加进去

		setLine_CN();
		mCouponAdapter = new CouponAdapter(this, list);
		listview.setOnItemClickListener(this);
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) { // 显示选中的优惠券
			// getInt returns 0 when the coupon_id key is absent, the same value used when there
			// are no extras, so in both cases no coupon is marked.
			mCouponAdapter.setCoupon_id(extras.getInt("coupon_id"));
		} else {
			mCouponAdapter.setCoupon_id(0);
		}
		// The adapter is attached before setLine_CN's delayed task runs; that task then filters
		// the list and refreshes it.
		listview.setAdapter(mCouponAdapter);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void desotryItems() {
	}

	public void notifyDataSetChanged(BaseAdapter adaper) {
		adaper.notifyDataSetChanged();
		onisShowNodata(adaper);
	}

	public void onisShowNodata(BaseAdapter adaper) {
		if (adaper.getCount() == 0) {
			layout_nodata.setVisibility(View.VISIBLE);
		} else {
			layout_nodata.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right: // 不使用
			Intent mIntent = new Intent();
			// Id 0 with sum "0" is the no-coupon answer.
			mIntent.putExtra("sum", "0");
			mIntent.putExtra("coupon_id", 0);
			setResult(2000, mIntent);
			finish();
		break;
		default:
			super.onClick(v);
		}

	}
	/**
	 * 翻译路线名称
	 */
	public void setLine_CN() {
		// 从SharedPreferences读出翻译
		String str_line_num = SharedPreUtil.getStringValue(this,
				SharedPreEncryptUtil.list_line_num, "");
		String str_line_cn = SharedPreUtil.getStringValue(this,
				SharedPreEncryptUtil.list_line_cn, "");
		// The stored strings are list text with brackets. The brackets are stripped and the rest
		// is split on commas, leaving entries that may start with a space, so the comparisons
		// below trim them. The two lists are paired by index: the j-th line number matches the
		// j-th name.
		final List<String> list_line_num = Arrays.asList(str_line_num.replace("[", "")
				.replace("]", "").trim().split(","));
		final List<String> list_line_cn = Arrays.asList(str_line_cn.replace(
				"[", "").replace("]", "").trim().split(","));
		// The work is posted 10 ms later on the main thread, after the adapter is attached, and
		// the result is shown through notifyDataSetChanged.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				String usable_CN = ""; // 可用地区翻译

				for (int i = 0; i < list.size(); i++) { // 遍历优惠券
					if (list.get(i).getMetadata() != null) {
						List<String> list_line = list.get(i).getMetadata()
								.getUsableline();
						if (list_line != null) {
							usable_CN = "";
							for (int k = 0; k < list_line.size(); k++) {
								// A "*" entry gives the coupon the all-lines text and stops
								// checking its other lines.
								if (list_line.get(k).trim().equals("*")) {
									usable_CN = getString(R.string.line_name_all);
									break;
								} else {
									for (int j = 0; j < list_line_num.size(); j++) {
										// For example, usable lines ["3","7"] with stored numbers
										// [3,5,7] and names [A,B,C] produce "A、C", since each
										// matched line adds its name once and the inner loop stops
										// at the first match.
										if (list_line.get(k).trim()
												.equals(list_line_num.get(j).trim())) {
											// The "、" separator goes before every matched entry
											// after the first one collected.
											if (!usable_CN.equals("")) { 
												// 加"、"
												usable_CN += "、";
											}
											usable_CN += list_line_cn.get(j);
											break;
										}
									}
								}
							}														
							// 根据语言不同输出样式
							if (usable_CN.equals("")) {
								usable_CN = "";
							} else {
								// A non-empty result is wrapped in the line_name format string; an
								// empty one stays empty, so the coupon is removed below.
								usable_CN = String.format(getString(R.string.line_name),usable_CN);
							}
							list.get(i).setLine_CN(usable_CN);
						}						
					}										
				}
				// 删除无法识别的数据
				for (int i = list.size() - 1; i >= 0; i--) {
					// Walks backwards so removing index i does not shift entries still to be
					// checked. Coupons skipped above keep whatever label they already had and stay
					// only if it is non-empty.
					if (list.get(i).getLine_CN() == null) {
						list.remove(i);
					} else if (list.get(i).getLine_CN() != null
							&& list.get(i).getLine_CN().equals("")) {
						list.remove(i);
					}
				}
				notifyDataSetChanged(mCouponAdapter);
			}
		}, 10);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View v,
			final int position, long id) {
		//点击之后取消其他选中项的影响。
		mCouponAdapter.setCoupon_id(0); 
		mCouponAdapter.notifyDataSetChanged();
		new Handler().postDelayed(new Runnable() {
			
			public void run() {
				// The row's tag is expected to be the adapter's ViewHolder, since the cast relies
				// on it.
				CouponAdapter.ViewHolder vHollder = (CouponAdapter.ViewHolder) v.getTag();
				vHollder.layout_top.setBackgroundDrawable(getResources().getDrawable(R.drawable.yhq_bg_down));
				
				// 选中优惠券
				Intent mIntent = new Intent();
				// Returns this coupon's sum and id with 2000, the same result code the no-coupon
				// button uses.
				mIntent.putExtra("sum", list.get(position).getSum());
				mIntent.putExtra("coupon_id", list.get(position).getId());
				setResult(2000, mIntent);
				finish();
				
			}
		}, 10);
	}
}
