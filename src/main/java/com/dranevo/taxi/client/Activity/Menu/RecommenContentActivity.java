/*
 * Lists the users a passenger has recommended, with a header showing the totals handed over by
 * RecommenActivity. initData first fills the list from the RecommenDB cache. After a short delay
 * it updates the views and asks the server for a fresh copy through RecommenTask. A pull-down
 * refresh repeats that request, and a successful refresh replaces both the shown list and the
 * cache. Every update mutates the one ArrayList the adapter holds, and notifyDataSetChanged
 * switches between the list and the no-data layout according to the adapter's count.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Recommen.RecommenUsers;
import com.dranevo.api.sdk.model.passanger.Return.Coupon.Recommen.Users;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.CouponRecommendNet;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.DB.RecommenDB;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.official.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommenContentActivity extends BaseBBXActivity implements PullableListView.OnLoadListener, PullToRefreshLayout.OnRefreshListener{

	private MyAdapter mMyAdapter;
	@InjectView(R.id.pullToRefreshLayout)
	PullToRefreshLayout pullToRefreshLayout;
	@InjectView(R.id.layout_nodata)
	LinearLayout layout_nodata;
	@InjectView(R.id.layout_list)
	LinearLayout layout_list;
	@InjectView(R.id.tv_totalsum)
	TextView tv_totalsum;
	@InjectView(R.id.tv_count)
	TextView tv_count;
	@InjectView(R.id.tv_notes)
	TextView tv_notes;
	
	@InjectView(R.id.MyListView)
	MyListView mMyListView;
	@InjectView(R.id.layout_get)
	LinearLayout layout_get;
	private RecommenDB db_recommen;
	private RecommenTask mRecommenTask;
	private List<Users> list=new ArrayList<Users>();
	private Handler handler=new Handler();
	/**
	 * Page size: the cache read is limited by it, and a refresh that returns at least this many
	 * users turns on load-more.
	 */
	private int num = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recommen_content);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setTitle(getString(R.string.recommen_award));
		db_recommen = new RecommenDB(this);
		initMyListView();
		// The adapter is given this exact list object. Later code only clears and refills it, so
		// the adapter sees every change without being rebuilt.
		list=new ArrayList<Users>();
		mMyAdapter=new MyAdapter(this,list);
		mMyListView.setAdapter(mMyAdapter);
		mMyListView.hideLoad();
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// Each header label is filled only when its extra is present; RecommenActivity sends
			// both as strings.
			if(bundle.getString("totalsum")!=null)tv_totalsum.setText(String.format(getString(R.string.share_totalsum), bundle.getString("totalsum"))); 
			if(bundle.getString("totalcnt")!=null)tv_count.setText(String.format(getString(R.string.share_count), bundle.getString("totalcnt")));
		}
	}

	@Override
	protected void initData() {
		onReadDB();
	}

	private void onReadDB(){
		list.clear();
		// Reads the cached users, passing -1 and the page size num, and replaces whatever the list
		// held.
		list.addAll(db_recommen.onReadDB(-1, num));
		// The runnable runs on the main thread 200 ms later. It updates the adapter and the
		// no-data layout, then starts the server refresh.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged(mMyAdapter);
				refresh();
			}
		}, 200);
	}
	
	private void initMyListView(){
		pullToRefreshLayout.setOnRefreshListener(this);
		mMyListView.setOnLoadListener(this);
		// Load-more starts off; onSuccess enables it only when a refresh fills a whole page.
		mMyListView.setHasMoreData(false);
	}
	/**
	 * 刷新  初始化
	 */
	private void refresh() {
		getRecommen(0);
	}

	/**
	 * 加载更多
	 */
	private void load() {
		getRecommen(1);
	}
	
	public class MyAdapter extends BaseAdapter {
		private List<Users> list;
		private Context main;
		
		public MyAdapter(Context context, List<Users> list) {
			this.list = list;
			this.main = context;
		}
		
		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row through its ViewHolder tag. Only the phone number is written into
		 * the row.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			if (convertView == null) {
				convertView = LayoutInflater.from(main).inflate(R.layout.item_recommen_content, null);
				viewholder = new ViewHolder();
				viewholder.name = (TextView) convertView.findViewById(R.id.tv_name);
				viewholder.tel = (TextView) convertView.findViewById(R.id.tv_tel);
				convertView.setTag(viewholder);// 记录下已经创建返回过的View的相关信息
			} else {
				viewholder = (ViewHolder) convertView.getTag();// convertView不为null的时候,说明已经创建返回过对应View
			}
			viewholder.tel.setText(list.get(position).getPhone());
			return convertView;
		}
		public class ViewHolder {
			TextView name,tel;
		}
	}
	
	public void getRecommen(int type) {
		BaseRequest mBaseRequest = new BaseRequest(context);
		mBaseRequest.uid = mApplication.getUid();
		mBaseRequest.access_token = mApplication.getToken();
		mRecommenTask = new RecommenTask(context, mBaseRequest, type);
		mRecommenTask.execute();
	}
	
	private class RecommenTask extends BaseAsyncTask {
		private BaseRequest mBaseRequest;
		private int type;
		public RecommenTask(Activity context, BaseRequest mBaseRequest,int type) {
			super(context);
			this.mBaseRequest = mBaseRequest;
			// The task returns the raw response, so onSuccess casts its result to a String and
			// parses the JSON itself.
			this.setIsReturnString(true);
			this.setType(type);
		}

		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mBaseRequest).getJson();
			return new CouponRecommendNet(context, json);
		}

		/**
		 * Parses the users array. Each entry needs phone and state, headimg is optional, and users
		 * whose state is "0" are left out, so states 0, 1 and 2 yield two rows. A JSONException
		 * ends a refresh with code 1 and leaves the list unchanged. Only type 0 writes the result:
		 * the list and the cache are both replaced, or the cache is emptied when no users come
		 * back.
		 */
		public void onSuccess(Object object) {
			if (object != null) {
				RecommenUsers mRecommenUsers=new RecommenUsers();
				try {
					JSONObject object2=new JSONObject((String)object);
					JSONArray ja_users=object2.getJSONArray("users");
					List<Users> users_list = new ArrayList<Users>();
					for (int i = 0; i < ja_users.length(); i++) {
						Users users=new Users();
						JSONObject jo=new JSONObject(ja_users.get(i).toString());
						users.setPhone(jo.getString("phone"));
						users.setState(jo.getString("state"));
						if(!jo.isNull("headimg")){users.setHeadimg(jo.getString("headimg"));}
						if(!jo.getString("state").equals("0"))users_list.add(users);
					}
					mRecommenUsers.setList(users_list);
				} catch (JSONException e) {
					e.printStackTrace();
					if(getType()==0)pullToRefreshLayout.refreshFinish(1);
					return;
				}
				if(getType()==0){
					list.clear();
					if (mRecommenUsers.getList() != null && !mRecommenUsers.getList().isEmpty()) {
						list.addAll(mRecommenUsers.getList());
						
						db_recommen.onDelete();
						db_recommen.onWriteDB(list);
						// With num at 10, twelve returned users enable load-more and seven disable
						// it.
						if (mRecommenUsers.getList().size() >= num) {
							mMyListView.setHasMoreData(true);
						} else {
							mMyListView.setHasMoreData(false);
						}
					}else{
						db_recommen.onDelete();
					}
					pullToRefreshLayout.refreshFinish(0);
					notifyDataSetChanged(mMyAdapter);
				}
			}
		}

		public void onFailed(int status, String msg) {
			// Stops the pull-down indicator with code 1 when the failed call was a refresh.
			if(getType()==0)pullToRefreshLayout.refreshFinish(1);
		}
	}
	/**
	 * Adapter changes go through here so the no-data layout stays in step with the row count.
	 */
	public void notifyDataSetChanged(BaseAdapter mBaseAdapter) {
		mBaseAdapter.notifyDataSetChanged();
		onisShowNodata(mBaseAdapter);
	}

	public void onisShowNodata(BaseAdapter mBaseAdapter) {
		// An empty adapter shows only the no-data layout and hides the list, layout_get and the
		// notes; any rows reverse that.
		if (mBaseAdapter.getCount() == 0) {
			layout_nodata.setVisibility(View.VISIBLE);
			layout_list.setVisibility(View.GONE);
			layout_get.setVisibility(View.GONE);
			tv_notes.setVisibility(View.GONE);
		} else {
			layout_get.setVisibility(View.VISIBLE);
			layout_nodata.setVisibility(View.GONE);
			layout_list.setVisibility(View.VISIBLE);
			tv_notes.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onDestroy() {
		// Cancels a request that is still pending or running, with interruption, before teardown.
		if (mRecommenTask != null && mRecommenTask.getStatus() != AsyncTask.Status.FINISHED) {
			mRecommenTask.cancel(true);
		}
		super.onDestroy();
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
