/*
 * Shows a paged list of unprocessed orders, lets the user approve or reject each one, and shows
 * monthly and yearly amounts. initData registers the credit listener and the list gestures, then
 * onReadDB triggers the first refresh. refreshAllOrder and loadMoreAllOrder ask MyUnprocessedTask
 * for a page, and the results return in onUnprocessedFinish. There, start_id decides whether the
 * page replaces list_unprocessed or is appended to it. Approve and reject go through
 * MyOperateTask, and onOperateStatus removes the row recorded in operateposition. list_unprocessed
 * is the same list the adapter displays, so every change is followed by an adapter notify.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.UnprocessedList.UnprocessedList;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.Order.OrderUnprocessed;
import com.dranevo.taxi.client.Activity.Order.UnprocessedRecordActivity;
import com.dranevo.taxi.client.Adapter.Unprocessed.UnprocessedAdapter;
import com.dranevo.taxi.client.Bean.Extra.ExamineMsg;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.Task.MyGetCreditTask;
import com.dranevo.taxi.client.Task.MyOperateTask;
import com.dranevo.taxi.client.Task.MyUnprocessedTask;
import com.dranevo.taxi.client.Util.ClickFilter;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.widget.Dailog.MyRejectDialog;
import com.dranevo.taxi.official.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;

import java.util.ArrayList;

/**
 * 未处理订单
 * 
 */
public class UnprocessedActivity extends BaseBBXActivity implements
		UnprocessedAdapter.OnIsPassListener, MyUnprocessedTask.OnUnprocessedFinishListener,
		MyOperateTask.OnOperateStatusListener, MyGetCreditTask.OnGetCreditListener {
	/**
	 * Page size sent with each request; a page at least this long is taken to mean more data may
	 * follow.
	 */
	public static int num = 10;
	/**
	 * Offset of the pending request: 0 means a full refresh, anything else means load-more, and
	 * onUnprocessedFinish reads it to choose between the two.
	 */
	private int start_id = 0;
	@InjectView(R.id.layout_amt)
	LinearLayout layout_amt;
	@InjectView(R.id.tv_monthAmt)
	TextView tv_monthAmt;
	@InjectView(R.id.layout_nodata)
	LinearLayout layout_nodata;
	@InjectView(R.id.tv_yearAmt)
	TextView tv_yearAmt;
	@InjectView(R.id.MyListView)
	MyListView mMyListView;
	public UnprocessedAdapter mUnprocessedAdapter;

	private MyOrderingDB db_myordering;
	@InjectView(R.id.pullToRefreshLayout)
	PullToRefreshLayout pullToRefreshLayout;
	/**
	 * Lets only the first onReadDB call start a network refresh.
	 */
	private boolean isFirst = true;
	/**
	 * Handed to the adapter in initView, so this list is what the rows show; it must only change
	 * on the UI thread, followed by a notify.
	 */
	private ArrayList<UnprocessedList> list_unprocessed = new ArrayList<UnprocessedList>();
	/**
	 * Row that the pending approve or reject applies to; onOperateStatus removes whichever
	 * position was stored last.
	 */
	private int operateposition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_menu_examine);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setTitle(true, getString(R.string.title_unprocessed_order), -1,
				getString(R.string.examine_record));
		mUnprocessedAdapter = new UnprocessedAdapter(context,
				list_unprocessed);
		mMyListView.setAdapter(mUnprocessedAdapter);
		mUnprocessedAdapter.setOnIsPassListener(this);
		layout_amt.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		MyGetCreditTask.getInstance(context);
		MyGetCreditTask.setOnGetCreditListener(this);
		// List listeners are attached before onReadDB, so the first refresh result meets a fully
		// wired list.
		initMyListView();
		onReadDB(true);
	}

	private void initMyListView() {

		pullToRefreshLayout
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(
							PullToRefreshLayout pullToRefreshLayout2) {
						refreshAllOrder(true);
					}
				});
		mMyListView.setOnLoadListener(new PullableListView.OnLoadListener() {
			@Override
			public void onLoad(PullableListView pullableListView) {
				loadMoreAllOrder();
			}
		});
		mMyListView.setEmptyView(layout_nodata);
		mMyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (ClickFilter.filter(1000)) {
					// Click positions count header views, so the header count is subtracted; with
					// one header, a tap at position 3 opens list_unprocessed.get(2).
					int headerViewsCount = mMyListView.getHeaderViewsCount();
					position = position - headerViewsCount;
					// The selected order reaches the detail screen through a static setter rather
					// than the intent.
					OrderUnprocessed.setOrder(list_unprocessed.get(position));
					// Uses the inherited requestCode, which onActivityResult checks to decide
					// whether to refresh after the detail screen closes.
					startActivityForResult(
							new Intent(context, OrderUnprocessed.class)
									.putExtra(ExamineMsg.EXAMINE_TYPE, ExamineMsg.TYPE_UN)
									.putExtra(ExamineMsg.EXAMINE_STATUS, 0), requestCode);
				}
			}
		});
		// Pull-to-refresh is blocked while a row is being swiped, so the two gestures do not
		// fight.
		mMyListView.setOnSwipeListener(new MyListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				pullToRefreshLayout.setIsProhibitPull(true);
			}

			@Override
			public void onSwipeEnd(int position) {
				pullToRefreshLayout.setIsProhibitPull(false);
			}
		});

	}

	private void onReadDB(final boolean isLoad) {

		// doInBackground does no work, so onPostExecute runs on the UI thread almost at once; the
		// task only defers the list reset until after setup.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				if (loaddialog != null && !loaddialog.isShowing()&&isLoad) {
					loaddialog.show();
				}
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// Clearing and notifying with size 0 turns has-more off, since 0 is less than num.
				list_unprocessed.clear();
				notifyDataSetChanged(mMyListView, mUnprocessedAdapter,
						list_unprocessed.size(), num);
				// The first call shows the dialog and fetches from the server; later calls just
				// close the dialog.
				if (isFirst) {
					isFirst = false;
					if (loaddialog != null && !loaddialog.isShowing()) {
						loaddialog.show();
					}
					refreshAllOrder(false);
				} else {
					if (loaddialog != null) {
						loaddialog.onDismiss();
					}
				}
				if(list_unprocessed.size()>=num){

					mMyListView.setHasMoreData(true);
				}

			}
		}.execute();
	}

	public void refreshAllOrder(boolean isPull) {
		// An offset of 0 makes onUnprocessedFinish replace the list instead of appending to it.
		start_id = 0;
		// A pull shows its own refresh indicator, so the dialog is shown only for refreshes the
		// code starts itself.
		if (!isPull && loaddialog != null && !loaddialog.isShowing()) {
			loaddialog.show();
		}
		MyUnprocessedTask.getInstance(context, num, start_id,
				1);
		MyUnprocessedTask.setOnOrderFinishListener(this);
	}

	private void loadMoreAllOrder() {
		// The next page starts after the rows already held; with 10 rows loaded, the request asks
		// from offset 10.
		start_id = list_unprocessed.size();
		MyUnprocessedTask.getInstance(context, num, start_id,
				1);
		MyUnprocessedTask.setOnOrderFinishListener(this);
	}

	public void notifyDataSetChanged(MyListView mMyListView,
			BaseAdapter adapter, int size, int num) {
		// A full page suggests more may follow: with num 10, a page of 10 keeps loading on, and a
		// page of 7 stops it.
		if (size >= num) {
			mMyListView.setHasMoreData(true);
		} else {
			mMyListView.setHasMoreData(false);
		}

		adapter.notifyDataSetChanged();
	}

	public void notifyDataSetChanged(MyListView mMyListView,
			BaseAdapter adapter) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			startActivity(new Intent(this, UnprocessedRecordActivity.class));
			break;
		default:
			super.onClick(v);
			break;
		}

	}

	private void onWriteDB(final ArrayList<UnprocessedList> list,
			final boolean isDelete) {
		isWriteFinish = false;

	}

	public void onDeleteDB() {


	}

	@Override
	protected void onDestroy() {
		MyUnprocessedTask.removeOnOrderFinishListener(this);
		super.onDestroy();
	}

	@Override
	public void onIsPass(boolean ispass, final int position) {
		operateposition=position;
		if (ispass) {
			// Approval sends 1 with an empty reason; a rejection goes through the dialog and sends
			// 0 with the typed reason.
			MyOperateTask.getInstance(context, mApplication, list_unprocessed
					.get(position).getOrder_id(), 1, "");
			MyOperateTask.setOnOperateStatusListener(this);
		} else {
			final MyRejectDialog rejectDialog = new MyRejectDialog(context);
			rejectDialog.setTitle(context.getResources().getString(
					R.string.reject_order));
			rejectDialog.setEditText(context.getResources().getString(
					R.string.reject_reason));
			rejectDialog.setLeftButtonText(context.getResources().getString(
					R.string.mydailog_confirm));
			rejectDialog.setRightButtonText(context.getResources().getString(
					R.string.mydailog_cancel));
			rejectDialog
					.setOnRejectClickLeftListener(new MyRejectDialog.onRejectClickLeftListener() {
						@Override
						public void onRejectClickLeft() {
							// Only an exact empty string is refused, so a reason of spaces passes;
							// on refusal the dialog stays open.
							if (rejectDialog.getEditText().equals("")) {
								ToastUtil.showToast(context,
										R.string.reject_no_empty);
							} else {
								MyOperateTask.getInstance(
										context,
										mApplication,
										list_unprocessed.get(position)
												.getOrder_id(), 0,
										rejectDialog.getEditText() + "");
								MyOperateTask
										.setOnOperateStatusListener(UnprocessedActivity.this);
								rejectDialog.dismiss();
							}
						}
					});
			rejectDialog.show();
		}
	}

	// 删除动画
	public void deleteCell(View v, final int position) {
		// The row leaves the list only when the collapse animation ends, so the view is not
		// rebound mid-animation.
		Animation.AnimationListener al = new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				list_unprocessed.remove(position);
				mUnprocessedAdapter.notifyDataSetChanged();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		};
		collapse(v, al);
	}

	@Override
	public void onUnprocessedFinish(int status,
			ArrayList<UnprocessedList> list, int count) {
		// The loading dialog closes on every outcome, including failure.
		if (loaddialog != null) {
			loaddialog.dismiss();
		}
		switch (status) {
		// A status of -1 is reported as no network, and the pull indicator is ended.
		case -1:
			ToastUtil.showToast(context, getString(R.string.no_network));
			pullToRefreshLayout.refreshFinish(1);
			break;
		case 0:
			if (start_id == 0) {
				list_unprocessed.clear();
				if (list != null) {
					list_unprocessed.addAll(list);
					pullToRefreshLayout.refreshFinish(0);
					notifyDataSetChanged(mMyListView, mUnprocessedAdapter,
							list_unprocessed.size(), num);
					onWriteDB(list_unprocessed, true);
				}
			} else {// 加载更多

				// For load-more, an empty page ends paging. A non-empty page is appended, and
				// has-more is judged by that page's size, not the total: 10 loaded plus a page of
				// 4 gives 4 < 10, so paging stops.
				if (list == null || list.isEmpty()) {
					mMyListView.setHasMoreData(false);
					ToastUtil.showToast(context,
							getString(R.string.in_the_end));
				} else {
					list_unprocessed.addAll(list);
					onWriteDB(list_unprocessed, true);
					notifyDataSetChanged(mMyListView, mUnprocessedAdapter,
							list.size(), num);
				}

			}
			break;
		case 1:
			// Status 1 is handled as no records: a refresh empties the list and load-more stops
			// paging.
			if (start_id == 0) {
				list_unprocessed.clear();
				pullToRefreshLayout.refreshFinish(0);
				notifyDataSetChanged(mMyListView, mUnprocessedAdapter,
						0, num);
				onWriteDB(list_unprocessed, true);
			} else {
				mMyListView.setHasMoreData(false);
				ToastUtil.showToast(context, getString(R.string.in_the_end));
			}
		default:
			break;
		}
	}

	@Override
	public void onOperateStatus(int status) {
		if (status == MyOperateTask.STATUS_SUCCESS) {
			// Only a successful operation removes the row; on failure the list is left unchanged.
			list_unprocessed.remove(operateposition);
			mUnprocessedAdapter.notifyDataSetChanged();
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The refresh happens only when both codes match the inherited requestCode and resultCode
		// fields.
		if (this.requestCode == requestCode && this.resultCode == resultCode) {
			refreshAllOrder(false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onGetCredit(double monthAmt, double yearAmt) {

		// The monthly amount is set as HTML so the figure can be coloured, while the yearly amount
		// is plain text.
		tv_monthAmt.setText(Html
				.fromHtml("本月已累计金额： <font color=\"#fe5000\">"
						+ FormatUtil.onFormatDecimal(monthAmt) + "</font>元"));
		tv_yearAmt.setText("本年已累计金额："
				+ FormatUtil.onFormatDecimal(yearAmt) + "元");
	}
}
