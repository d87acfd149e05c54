/*
 * Message center screen backed by the local JmsgDB store. It shows messages in pages of num rows:
 * pull-to-refresh and push notifications reload the first page, and scrolling to the end appends
 * the next page after the last row's _id. A swipe menu deletes one message, and the title's right
 * button clears them all. Tapping a message marks it read and opens an order screen chosen by
 * order status, using orders stored in MyOrderDB or, if the order is not found there, details
 * fetched by OrderDetailTask that come back through onOrderDetailFinish.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_OrderInfo;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.Order.OrderCancelReason;
import com.dranevo.taxi.client.Activity.Order.OrderDelete;
import com.dranevo.taxi.client.Activity.Order.OrderEvaluationActivity2;
import com.dranevo.taxi.client.Activity.Order.OrderUnprocessed;
import com.dranevo.taxi.client.Activity.Order.StartServiceActivity;
import com.dranevo.taxi.client.Adapter.MessageAdapter;
import com.dranevo.taxi.client.Bean.Extra.ExamineMsg;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.JmsgDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.Task.OrderDetailTask;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.official.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;
import com.example.mylistview.swipemenu.SwipeMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息中心
 */
public class MessageActivity extends BaseBBXActivity implements
		AdapterView.OnItemClickListener, PullableListView.OnLoadListener,
		PullToRefreshLayout.OnRefreshListener, OrderDetailTask.OnOrderDetailFinishListener{

	/**
	 * Built over list itself, so any change to list must be followed by notifyDataSetChanged to
	 * reach the screen.
	 */
	private MessageAdapter mMessageAdapter;
	/**
	 * One map per cursor row, keyed by column name with string values; the code reads the "_id",
	 * "type" and "order_id" keys.
	 */
	private List<Map<String, String>> list;
	private JmsgDB db_jmsg;
	private MyOrderDB db_myorder;
	/**
	 * Page size for each query; onReadDB also compares the row count against it to decide whether
	 * more data can be loaded.
	 */
	private int num = 10;

	/**
	 * These fields are package-private so the view injector in this package can assign them.
	 */
	@InjectView(R.id.layout_nodata)
	LinearLayout layout_nodata;

	@InjectView(R.id.pullToRefreshLayout)
	PullToRefreshLayout pullToRefreshLayout;

	@InjectView(R.id.MyListView)
	MyListView mMyListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base class's onCreate runs, so the content view already
		// exists when that code executes.
		setContentView(R.layout.activity_message);
		super.onCreate(savedInstanceState);
	}



	@Override
	protected void initView() {

		setTitle(true, getString(R.string.msg), -1, getString(R.string.empty));

		db_myorder = new MyOrderDB(this);
		db_jmsg = new JmsgDB(this);

		initMyListView();
		initswipe();

		// The list must exist before the adapter is built, because the adapter is given this same
		// instance.
		list = new ArrayList<Map<String, String>>();
		mMessageAdapter = new MessageAdapter(this, list);
		// 头视图
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headerview = inflater.inflate(R.layout.headerview, null);
		// Passing false makes the header row unselectable. Because the header counts as a list
		// position, onItemClick subtracts the header count.
		mMyListView.addHeaderView(headerview, null, false);
		mMyListView.setAdapter(mMessageAdapter);
		mMyListView.setOnItemClickListener(MessageActivity.this);

	}

	@Override
	protected void initData() {
		onReadDB();
	}

	private void initMyListView() {
		// Pull-down triggers onRefresh and reaching the bottom triggers onLoad; the list shows
		// layout_nodata whenever the adapter is empty.
		pullToRefreshLayout.setOnRefreshListener(this);
		mMyListView.setOnLoadListener(this);
		mMyListView.setHasMoreData(true);
		mMyListView.setEmptyView(layout_nodata);

	}

	@Override
	public void initswipe() {
		super.initswipe();
		mMyListView.setOnMenuItemClickListener(new MyListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu,
					int index) {
				// Only menu button 0, delete, has an action; any other index does nothing.
				switch (index) {
				case 0:
					final MyAlertDailog dialog = new MyAlertDailog(context);
					Resources res = context.getResources();
					dialog.setTitle(res.getString(R.string.mydailog_title));
					dialog.setContent(res
							.getString(R.string.mydailog_content_delete));
					dialog.setLeftButtonText(res
							.getString(R.string.mydailog_close));
					dialog.setRightButtonText(res
							.getString(R.string.mydailog_delete));
					if (dialog != null && !dialog.isShowing()) {
						dialog.show();
					}
					dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
						
						@Override
						public void onClickLeft() {
							dialog.dismiss();
						}
					});
					dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
						
						@Override
						public void onClickRight() {
							dialog.dismiss();
							// The database row is deleted using the _id of the row at position,
							// which must be read before list.remove shifts the later rows.
							db_jmsg.onDelete(list.get(position).get("_id"));
							list.remove(position);
							notifyDataSetChanged(mMessageAdapter);
							Toast.makeText(MessageActivity.this,
									getString(R.string.del_success),
									Toast.LENGTH_SHORT).show();

							// The swipe menu is closed 200 ms later through the activity's handler
							// instead of at once.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									mMyListView.closeMenu();
								}
							}, 200L);
						}
					});
					break;
				}
			}
		});
	}

	/**
	 * 数据刷新
	 */
	private void refresh() {
		list.clear();
		onReadDB();
		// Ends the pull-to-refresh state after the first page has been reloaded.
		pullToRefreshLayout.refreshFinish(0);
	}

	/**
	 * 数据加载
	 */
	private void load() {

		// Queries up to num rows, starting from the _id of the last loaded row. The list must
		// therefore hold at least one row, and that row's _id must be numeric.
		Cursor c = db_jmsg.onQuery(
				Integer.parseInt(list.get(list.size() - 1).get("_id")), num);
		// When the cursor is empty, the count check below skips the do-while loop, so no rows are
		// read from it.
		c.moveToFirst();
		if (c.getCount() > 0) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				list.add(map);
			} while (c.moveToNext());

			// New rows are in list at once, but the adapter is told 200 ms later and more data is
			// still assumed. An empty page instead stops further loads immediately.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					notifyDataSetChanged(mMessageAdapter);
					mMyListView.setHasMoreData(true);
				}
			}, 200L);

		} else {
			mMyListView.setHasMoreData(false);
		}

		c.close();
		db_jmsg.onColse();
	}

	/**
	 * 数据读取
	 */
	private void onReadDB() {
		list.clear();
		// Passes -1 instead of a row id, unlike load, to read the first page.
		Cursor c = db_jmsg.onQuery(-1, num);
		c.moveToFirst();
		if (c.getCount() > 0) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					map.put(c.getColumnName(i), c.getString(i));
				}
				list.add(map);
			} while (c.moveToNext());
		}
		c.close();
		db_jmsg.onColse();
		notifyDataSetChanged(mMessageAdapter);
		// For example, with num 10, a first page of 10 rows keeps loading enabled, while 7 rows
		// means the store has been exhausted.
		if(list.size()>=num){
			mMyListView.setHasMoreData(true);
		}else{
			mMyListView.setHasMoreData(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title's right button asks for confirmation before clearing every message.
		case R.id.tv_right:
			final MyAlertDailog dialog = new MyAlertDailog(context);
			Resources res = context.getResources();
			dialog.setTitle(res.getString(R.string.mydailog_title));
			dialog.setContent(res
					.getString(R.string.mydailog_content_empty));
			dialog.setLeftButtonText(res
					.getString(R.string.mydailog_close));
			dialog.setRightButtonText(res
					.getString(R.string.mydailog_empty));
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
			dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
				
				@Override
				public void onClickLeft() {
					dialog.dismiss();
				}
			});
			dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
				
				@Override
				public void onClickRight() {
					dialog.dismiss();
					// Calls the no-argument onDelete, then empties list so that the adapter falls
					// back to the empty view.
					db_jmsg.onDelete();
					list.clear();
					ToastUtil.showToast(context, R.string.empty_success);
					notifyDataSetChanged(mMessageAdapter);
				}
			});
			break;

		default:
			// Any other clicked view is handled by the base activity.
			super.onClick(v);
			break;
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this activity, so
	 * refresh() runs on that thread. Message 0 is the only one handled.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				refresh();
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onNotify(int id, JSONObject jsonObject, Msgs.Data mData) {
		// Any incoming push notification triggers a reload of the first page through the handler,
		// before the base class handles the notification.
		handler.sendEmptyMessage(0);
		super.onNotify(id, jsonObject, mData);
	}

	/**
	 * 通知数据发生变化
	 */
	public void notifyDataSetChanged(BaseAdapter mAdapter) {
		// All list changes pass through here so the adapter redraws and the onisShowNodata hook
		// runs.
		mAdapter.notifyDataSetChanged();
		onisShowNodata(mAdapter);
	}

	/**
	 * Empty hook; the empty state is shown through setEmptyView instead.
	 */
	public void onisShowNodata(BaseAdapter mAdapter) {
	}

	@Override
	protected void onActivityResult(int req, int res, Intent data) {
		// requestCode is the code this activity passes to startActivityForResult, so returning
		// from an order screen reloads the messages.
		if (req == requestCode) {
			onReadDB();
		}
		super.onActivityResult(req, res, data);
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// For example, with one header view, a tap at adapter position 1 becomes index 0 in list.
		position = position - mMyListView.getHeaderViewsCount(); // 有头部局必须写 减去
		int type = 0;
		try {
			// A missing or non-numeric type throws and is swallowed, which leaves type at 0 and
			// sends the message to the order-routing branch.
			type = Integer.parseInt(list.get(position).get("type"));
		} catch (Exception e) {
		}

		switch (type) {
		// Messages of type 9999 have no action.
		case 9999:

			break;

		default:
			String order_id = list.get(position).get("order_id");
			// 比对原来订购单数据，存在则进行下一步操作，否则请求订单详情
			ArrayList<OfficialOrderList> list_all = new ArrayList<OfficialOrderList>();
			// Reads the stored orders with MyOrderActivity.num_ing (100); a null result is treated
			// as no stored orders.
			ArrayList<OfficialOrderList> stored = db_myorder.onReadDB(this, MyOrderActivity.num_ing);
			if (stored != null) {
				list_all.addAll(stored);
			}

			// 将消息标记为已读
			try {
				// Marks the message read with "1". A bad _id or a failed update is ignored, so
				// navigation still goes ahead.
				int message_id = Integer.parseInt(list.get(position).get("_id"));
				db_jmsg.onUpdate(message_id, "1");
			} catch (Exception e) {
			}

			// 本地订单匹配消息 从而确定订单详情能否显示
			for (int i = 0; i < list_all.size(); i++) {
				// Only the first stored order with the message's order_id is used, because every
				// branch below ends with a return.
				if (list_all.get(i).getOrder_id().equals(order_id)) {
					String audit_status = list_all.get(i).getAudit_status(); // 审核状态
					// Order status must be numeric here, because a parse failure is not caught.
					int status = Integer.parseInt(list_all.get(i).getOrder_status());// 订单状态

					// Status 0 with audit "not yet" opens OrderUnprocessed with EXAMINE_STATUS 2,
					// and "not passed" with 1. Status 0 with any other audit value, or a null one,
					// falls through to the in-progress branch below.
					if (status == 0
							&& audit_status != null
							&& audit_status
									.equals(Value.STATUS_AUDIT_NO)) {// 待审核
						// The order is handed to OrderUnprocessed through a static setter before
						// it starts, not through the Intent.
						OrderUnprocessed.setOrder(list_all.get(i), list_all.get(i).getOrder_id());
						context.startActivity(new Intent(context,
								OrderUnprocessed.class).putExtra(
								ExamineMsg.EXAMINE_TYPE, ExamineMsg.TYPE_OF)
								.putExtra(ExamineMsg.EXAMINE_STATUS, 2));
						return;
					} else if (status == 0
							&& audit_status != null
							&& audit_status
									.equals(Value.STATUS_AUDIT_NOPASS)) {// 审核未通过
						OrderUnprocessed.setOrder(list_all.get(i), list_all.get(i).getOrder_id());
						context.startActivity(new Intent(context,
								OrderUnprocessed.class).putExtra(
								ExamineMsg.EXAMINE_TYPE, ExamineMsg.TYPE_OF)
								.putExtra(ExamineMsg.EXAMINE_STATUS, 1));
						return;
					} else if (status < 10 || status == 21 || status == 24) {
						// 进行中订单
						Intent mIntent = new Intent(context,
								StartServiceActivity.class);
						mIntent.putExtra("type", 1);
						mIntent.putExtra("order_id", list_all.get(i)
								.getOrder_id());
						// Opened for a result so that onActivityResult reloads the messages on
						// return; the OrderDelete screen below is started without one.
						startActivityForResult(mIntent, requestCode);
					} else if (status == 100 || status == 10) {
						// 待评价订单
						Intent intent = new Intent(context,
								OrderEvaluationActivity2.class);
						intent.putExtra("order_id_finish", list_all.get(i).order_id);
						intent.putExtra("finish_type", "finish_all");
						startActivityForResult(intent, requestCode);
					} else if (status == 20 || status == 23) {
						// 消息：订单取消
						Intent intent = new Intent(context,
								OrderCancelReason.class);
						intent.putExtra("order_id", list_all.get(i).order_id);
						startActivityForResult(intent, requestCode);
					} else if (status == 200) {
						// 消息：订单被删除
						Intent intent = new Intent(context,
								OrderDelete.class);
						startActivity(intent);
					} else {
						// 已完成
						Intent intent = new Intent(context,
								OrderEvaluationActivity2.class);
						intent.putExtra("order_id_finish", list_all.get(i).order_id);
						startActivityForResult(intent, requestCode);
					}
					return;
				}
			}

			// 本地无此订单，请求订单详情
			OrderDetailTask.getInstance(context, mApplication,
					order_id);
			OrderDetailTask
					.setOnOrderDetailFinishListener(MessageActivity.this);
			break;
		}

	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		refresh();
	}

	@Override
	public void onLoad(PullableListView pullableListView) {
		// 加载操作
		load();
	}

	@Override
	public void onOrderDetailFinish(Officail_OrderInfo mOfficail_OrderInfo) {
		// A null result does nothing, so the tap has no visible effect.
		if (mOfficail_OrderInfo != null) {
			String audit_status = mOfficail_OrderInfo.getInfo()
					.getAudit_status(); // 审核状态
			// Applies the same status routing as onItemClick, but to the fetched order info; the
			// status must again be numeric.
			int status = Integer.parseInt(mOfficail_OrderInfo.getInfo()
					.getOrder_status());// 订单状态
			String order_id = mOfficail_OrderInfo.getInfo().getOrder_id();

			// 比对审核状态，未通过，允许继续审核
			if (status == 0 && audit_status != null
					&& audit_status.equals(Value.STATUS_AUDIT_NO)) {
				// 待审核
				OrderUnprocessed.setOrder(mOfficail_OrderInfo.getInfo(),
						mOfficail_OrderInfo.getInfo().getOrder_id());
				context.startActivity(new Intent(context,
						OrderUnprocessed.class).putExtra(
						ExamineMsg.EXAMINE_TYPE, ExamineMsg.TYPE_OF).putExtra(
						ExamineMsg.EXAMINE_STATUS, 2));
				return;
			} else if (status == 0 && audit_status != null
					&& audit_status.equals(Value.STATUS_AUDIT_NOPASS)) {
				// 审核未通过
				OrderUnprocessed.setOrder(mOfficail_OrderInfo.getInfo(),
						mOfficail_OrderInfo.getInfo().getOrder_id());
				context.startActivity(new Intent(context,
						OrderUnprocessed.class).putExtra(
						ExamineMsg.EXAMINE_TYPE, ExamineMsg.TYPE_OF).putExtra(
						ExamineMsg.EXAMINE_STATUS, 1));
				return;
			} else if (status < 10 || status == 21 || status == 24) {
				// 进行中
				Intent mIntent = new Intent(context,
						StartServiceActivity.class);
				mIntent.putExtra("type", 1);
				mIntent.putExtra("order_id", order_id);
				startActivityForResult(mIntent, requestCode);
			} else if (status == 100 || status == 10) {
				// 待评价订单
				Intent intent = new Intent(context,
						OrderEvaluationActivity2.class);
				intent.putExtra("order_id_finish", order_id);
				intent.putExtra("finish_type", "finish_all");
				startActivityForResult(intent, requestCode);
			} else if (status == 20 || status == 23) {
				// 消息：订单取消
				Intent intent = new Intent(context,
						OrderCancelReason.class);
				intent.putExtra("order_id", order_id);
				startActivityForResult(intent, requestCode);
			}else if (status == 200) {
				// 消息：订单被删除
				Intent intent = new Intent(context,
						OrderDelete.class);
				startActivity(intent);
			}  else {
				// 已完成
				Intent intent = new Intent(context,
						OrderEvaluationActivity2.class);
				intent.putExtra("order_id_finish", order_id);
				startActivityForResult(intent, requestCode);
			}
		}
	}
	
}
