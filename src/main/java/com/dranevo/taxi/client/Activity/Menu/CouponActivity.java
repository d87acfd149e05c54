/*
 * Shows the user's coupons. The list is first filled from CouponDB in the background, and then the
 * first page is requested from the server. Pull-to-refresh restarts from start_id 0, and reaching
 * the list's end asks for the next page from the current start_id. Each reply is parsed in
 * CouponTask.onSuccess and merged into the shared list. setLine_CN then drops coupons left without
 * a line label, and notifyDataSetChanged drops expired ones before the adapter redraws. The
 * activity and its inner tasks all read and change list, start_id and num.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.gclient.msg.CouponMsg;
import com.dranevo.api.sdk.model.passanger.Coupon;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.CouponList;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Coupons;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Metadata;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.CouponNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Adapter.CouponAdapter;
import com.dranevo.taxi.client.DB.CouponDB;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.official.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券
 */
public class CouponActivity extends BaseBBXActivity implements CouponMsg,
		PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener {
	/**
	 * These fields are package-visible rather than private so that CouponActivity$$ViewInjector,
	 * in the same package, can assign them.
	 */
	@InjectView(R.id.MyListView)
	MyListView mMyListView;
	// 没有数据时显示的界面
	@InjectView(R.id.layout_nodata)
	LinearLayout layout_nodata;
	@InjectView(R.id.pullToRefreshLayout)
	PullToRefreshLayout pullToRefreshLayout;

	/**
	 * The adapter holds this same list object, which is only ever changed in place; the screen
	 * reflects changes once notifyDataSetChanged is called.
	 */
	private CouponAdapter mCouponAdapter;
	private List<Coupons> list;
	private CouponDB db_coupon;
	private LineDB db_line;

	/**
	 * start_id is sent as startid. refresh resets it to 0, and each non-empty reply sets it to the
	 * last received id + 1. num is the page size, the database read limit and the threshold for
	 * setHasMoreData.
	 */
	private int start_id = 0;
	private int num = 10;

	/**
	 * Each getCoupon call replaces this, so onDestroy can cancel only the latest request.
	 */
	private CouponTask mCouponTask;

	private AsyncTask<Void, Void, List<Coupons>> mReadTask;

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_coupon);
		super.onCreate(savedInstanceState);

	}

	/**
	 * The adapter and header are in place before onReadDB runs, because that read fills the list
	 * and then starts the first network refresh.
	 */
	protected void initView() {
		setTitle(true, getString(R.string.coupon_title), -1,
				getString(R.string.coupon_rule));

		db_line = new LineDB(context);
		db_coupon = new CouponDB(this);
		initMyListView();

		list = new ArrayList<Coupons>();
		mCouponAdapter = new CouponAdapter(this, list);
		View headerview = ((LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.headerview,
				null);
		// The header is added as non-selectable and before setAdapter; it shifts item positions by
		// one row, which the click handler subtracts.
		mMyListView.addHeaderView(headerview, null, false);
		mMyListView.setAdapter(mCouponAdapter);
		// 读取数据库的优惠券信息
		onReadDB();
	};

	protected void initData() {
	};

	private void initMyListView() {
		pullToRefreshLayout.setOnRefreshListener(this);
		mMyListView.setOnLoadListener(this);
		mMyListView.setEmptyView(layout_nodata);
		mMyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Turns the ListView position into an index into list; with one header, tapping
				// the first coupon gives 1 − 1 = 0.
				position = position - mMyListView.getHeaderViewsCount();

			}
		});
	}

	/**
	 * Type 0 means the reply replaces the list and the database, so paging restarts from the
	 * beginning.
	 */
	private void refresh() {
		start_id = 0;
		getCoupon(0);
	}

	/**
	 * Type 1 appends the reply and keeps start_id where the previous reply left it.
	 */
	private void load() {
		getCoupon(1);
	}

	/**
	 * Numbers are sent as strings, e.g. start_id 25 and num 10 become startid "25" and num "10".
	 */
	private void getCoupon(int type) {
		Coupon mCoupon = new Coupon(context);
		mCoupon.uid = mApplication.getUid();
		mCoupon.access_token = mApplication.getToken();
		mCoupon.startid = "" + start_id;
		mCoupon.num = "" + num;
		mCouponTask = new CouponTask(context, mCoupon, type);
		mCouponTask.execute();
	}

	@Override
	protected void desotryItems() {

	}

	/**
	 * 读取数据库
	 */
	private void onReadDB() {
		// The cached list is shown first; its onPostExecute then calls refresh, and the type-0
		// CouponTask dismisses the dialog shown here.
		mReadTask = new AsyncTask<Void, Void, List<Coupons>>() {

			@Override
			protected void onPreExecute() {
				if (loaddialog != null && !loaddialog.isShowing())
					loaddialog.show();
				super.onPreExecute();
			}

			@Override
			protected List<Coupons> doInBackground(Void... params) {
				
			// Reads at most num rows and copies them into a fresh ArrayList before handing them to
			// the UI thread.
			return new ArrayList<Coupons>(db_coupon.onReadDB(-1, num));
			}

			@Override
			protected void onPostExecute(List<Coupons> result) {
			list.clear();
			list.addAll(result);
			setLine_CN();
				notifyDataSetChanged(mCouponAdapter, list.size());
				refresh();
			}
		}.execute();
	}

	/**
	 * 消除数据库的所有数据
	 */
	public void onDeleteDB() {
		db_coupon.onDelete();
	}

	@Override
	protected void onDestroy() {
		// Cancels whichever task has not finished, so a pending database read does not deliver its
		// onPostExecute to a destroyed activity.
		if (mReadTask != null
				&& mReadTask.getStatus() != AsyncTask.Status.FINISHED)
			mReadTask.cancel(true);
		if (mCouponTask != null) {
			if (mCouponTask.getStatus() != AsyncTask.Status.FINISHED)
				mCouponTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * 移除已过期的优惠券并刷新列表
	 * 
	 * @param mBaseAdapter
	 * @param mList_size
	 */
	public void notifyDataSetChanged(BaseAdapter mBaseAdapter, int mList_size) {
		// Walks backwards so each removal leaves the unvisited indices unchanged. expire_time is
		// taken as seconds, and 0 means no expiry: "1000" is 1,000,000 ms, earlier than now, so
		// that coupon is removed, while "0" is kept. A non-numeric value makes Long.parseLong
		// throw NumberFormatException.
		for(int i = list.size()-1; i >= 0; i--){
			if (Long.parseLong(list.get(i).getExpire_time()) * 1000 < new Date().getTime()
					&& Long.parseLong(list.get(i).getExpire_time()) != 0
							) {
				list.remove(i);
			} 
		}
		mBaseAdapter.notifyDataSetChanged();
		// mList_size is the number of rows fetched before filtering; 10 fetched with num 10 allows
		// another load, while 7 does not.
		if (mList_size >= num)
			mMyListView.setHasMoreData(true);
		else
			mMyListView.setHasMoreData(false);
		onisShowNodata(mBaseAdapter);
	}

	/**
	 * 是否显示无数据时的界面
	 */
	public void onisShowNodata(BaseAdapter mBaseAdapter) {

	}

	@Override
	public void onClick(View v) {
		// tv_right is the title's right button, labelled coupon_rule in initView; any other id
		// goes to the base handler.
		switch (v.getId()) {
		case R.id.tv_right:// 规则
			startActivity(new Intent(this, ClauseActivity.class).putExtra(
					"extra_clause", 3));
			break;
		default:
			super.onClick(v);
			break;
		}

	}

	
	/**
	 * Returns the highest id + 1, e.g. ids 4, 9 and 7 give 10; an empty list, or one with no id
	 * above 0, gives 1.
	 */
	public int getStarId(List<Coupons> list){
		int start_id = 0;
		for(int i = 0; i < list.size(); i++){
			if(list.get(i).getId() > start_id)
				start_id = list.get(i).getId();
		}
		return start_id + 1;
	}
	/**
	 * The two stored strings are bracketed, comma-separated lists paired by index: a usable line
	 * matching list_line_num[j] is shown as list_line_cn[j]. A "*" entry yields the all-lines
	 * label instead. For example, stored "[12, 15]" and "[A, B]" with usable lines ["15","12"]
	 * give "B、A" inside the line_name format.
	 */
	public void setLine_CN() {
		String str_line_num = SharedPreUtil.getStringValue(CouponActivity.this,
				SharedPreEncryptUtil.list_line_num, "");
		String str_line_cn = SharedPreUtil.getStringValue(CouponActivity.this,
				SharedPreEncryptUtil.list_line_cn, "");
		// Brackets are stripped before splitting; an empty stored string yields one empty element,
		// which matches no usable line.
		List<String> list_line_num = Arrays.asList(str_line_num
				.replace("[", "").replace("]", "").trim().split(","));
		List<String> list_line_cn = Arrays.asList(str_line_cn
				.replace("[", "").replace("]", "").trim().split(","));
		List<String> list_line = null;
		for (int z = 0; z < list.size(); z++) {

			if (list.get(z).getMetadata() != null) {
				list_line = list.get(z).getMetadata().getUsableline();
				
				if(list_line == null)
					continue;
				
				String line = "";
				for (int i = 0; i < list_line.size(); i++) {

					if (list_line.get(i).trim().equals("*")) {
						line = getString(R.string.line_name_all);
						break;
					}

					for (int j = 0; j < list_line_num.size(); j++) {
						if (list_line.get(i).trim()
								.equals(list_line_num.get(j).trim())) {
							// The separator goes before every match except the first usable
							// line's. If the first usable line has no match, the result starts
							// with "、": ["99","12"] with only 12 known gives "、A", which the check
							// below trims to "A".
							if (i != 0 && list_line.size() != 1) {
								line += "、";
							}
							line += list_line_cn.get(j);
							break;
						}
					}
				}

				if(line.startsWith("、") && line.length() > 1){
					line = line.substring(1, line.length());
				}

				// 线路名不存在的线路
				if (line.equals("")) {
					line = "";
				} else {
					line = String.format(getString(R.string.line_name), line);
				}
				list.get(z).setLine_CN(line);
			}
		}
		// Coupons skipped above, with no metadata or no usableline, keep their earlier Line_CN and
		// survive only if it was already non-empty.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).getLine_CN() == null) {
				list.remove(i);
			}else {
				if (list.get(i).getLine_CN() != null && list.get(i).getLine_CN().equals("")) {
					list.remove(i);
				}
			}
		}
	}
	/**
	 * type selects the outcome: 0 replaces the list and the database, 1 appends. onSuccess treats
	 * the task's result as a JSON string.
	 */
	private class CouponTask extends BaseAsyncTask{


		 
		private int type;
		private Coupon mCoupon;

		public CouponTask(Activity context, Coupon mCoupon, int type) {
			super(context, false);
			this.mCoupon = mCoupon;
			setType(type);
			setIsReturnString(true);
		}

		@Override
		public void onSuccess(Object object) {
			// A null result leaves the list, the dialog and the refresh indicator untouched.
			if (object != null) {
				CouponList mCouponList = new CouponList();
				
				try {
					List<Coupons> coupons_list = new ArrayList<Coupons>();
					JSONObject jo = new JSONObject((String) object);
					JSONArray ja_CouponList = jo.getJSONArray("coupons");
					for (int z = 0; z < ja_CouponList.length(); z++) {
						Coupons mCoupons = new Coupons();
						String str = ja_CouponList.get(z).toString();
						JSONObject jo_coupon = new JSONObject(str);
						// id and sum are read with getString and then parsed, so both "7" and 7 in
						// the JSON yield 7.
						mCoupons.setId(Integer.parseInt(jo_coupon
								.getString("id")));
						mCoupons.setSum(Integer.parseInt(jo_coupon
								.getString("sum")));
						mCoupons.setExpire_time(jo_coupon
								.getString("expire_time"));
						// Metadata is parsed in its own try block: if it is missing or malformed,
						// the coupon is still added without metadata, and setLine_CN skips it.
						try {
							JSONObject jo_metadata = new JSONObject(
									jo_coupon.getString("metadata"));
							Metadata mMetadata = new Metadata();
							JSONArray ja_line = new JSONArray(
									jo_metadata.getString("usableline"));
							List<String> list_line = new ArrayList<String>();
							for (int i = 0; i < ja_line.length(); i++) {
								String str_line = ja_line.get(i).toString();
								list_line.add(str_line);
							}
							mMetadata.setUsableline(list_line);
							mMetadata.setUsabletype(jo_metadata
									.getString("usabletype"));
							mMetadata.setUsableorder(jo_metadata
									.getString("usableorder"));
							mMetadata.setUsabletime(jo_metadata
									.getString("usabletime"));

							mCoupons.setMetadata(mMetadata);
						} catch (Exception e) {
						}
						coupons_list.add(mCoupons);
					}
					// A malformed response is reported as a failure.
					mCouponList.setCouponList(coupons_list);
				} catch (JSONException e) {
					onFailed(0, e.getMessage());
					return;
				}

				// The database is rewritten with the unfiltered page, since setLine_CN and the
				// expiry check only run afterwards. start_id uses the last row's id rather than
				// the maximum, so last id 42 gives 43. An empty reply clears the database.
				if (getType() == 0) {
					list.clear();
					int size = 0;
					if (mCouponList.getCouponList() != null
							&& !mCouponList.getCouponList().isEmpty()) {
						list.addAll(mCouponList.getCouponList());
						start_id = mCouponList.getCouponList().get(mCouponList.getCouponList().size()-1).getId()  + 1;
						
						db_coupon.onDelete();
						db_coupon.onWriteDB(list);
						size = mCouponList.getCouponList().size();
					} else {
						onDeleteDB();
					}
					// Ends the pull indicator with 0 here, while onFailed uses 1.
					pullToRefreshLayout.refreshFinish(0);
					setLine_CN();
						notifyDataSetChanged(mCouponAdapter, size);
					if (loaddialog != null)
						loaddialog.onDismiss();

				} else if (getType() == 1) {

					// setHasMoreData(true) is provisional; notifyDataSetChanged below overrides it
					// with size >= num. Six rows with num 10 therefore end as false.
					int size = 0;
					if (mCouponList.getCouponList() != null
							&& !mCouponList.getCouponList().isEmpty()) {
						size = mCouponList.getCouponList().size();
						list.addAll(mCouponList.getCouponList());
						start_id = mCouponList.getCouponList().get(mCouponList.getCouponList().size()-1).getId()  + 1;

						size = mCouponList.getCouponList().size();
						mMyListView.setHasMoreData(true);
						
					} else {
						mMyListView.setHasMoreData(false);
						ToastUtil.showToast(context,
								R.string.in_the_end);
					}
					// Recomputes labels and filtering over the whole list, including earlier
					// pages, not just the appended rows.
					setLine_CN();
					notifyDataSetChanged(mCouponAdapter, size);
				}

			}
		}

		@Override
		public void onFailed(int status, String msg) {
			// Only the refresh case stops the pull indicator, and each type shows its own message;
			// the dialog is dismissed in both cases.
			if (getType() == 0) {
				pullToRefreshLayout.refreshFinish(1);
				ToastUtil.showToast(context,
						R.string.no_network);
			} else if (getType() == 1) {
				ToastUtil.showToast(context,
						R.string.load_fail);
			}

			if (loaddialog != null)
				loaddialog.onDismiss();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Serialises the request model built in getCoupon, with uid, token, startid and num,
			// to JSON for CouponNet.
			String json = new JsonBuild().setModel(mCoupon).getJson();
			return new CouponNet(context, json);
		}

	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		refresh();
	}

	@Override
	public void onLoad(PullableListView pullableListView) {
		load();
	}
}
