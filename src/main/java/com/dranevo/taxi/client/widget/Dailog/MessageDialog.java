/*
 * Turns pushed message data into dialogs on an activity. Each static method picks a dialog class,
 * fills it from the message and, where needed, from the order stored locally, and wires its
 * buttons to navigation or to clearing data. onOffCarDialog and onBusyDialog read the order in an
 * AsyncTask and build the dialog in onPostExecute, so a missing order means no dialog.
 * onUnprocessed reads it on the calling thread. The two static fields at the bottom are the
 * per-activity dialog count and limit that MyAlertDailog uses when it is built, shown and
 * dismissed.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs.Data;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Activity.Order.OrderUnprocessed;
import com.dranevo.taxi.client.Activity.Order.StartServiceActivity;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.Bean.Extra.ExamineMsg;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Util.DataCleanManager;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.official.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Every method is static synchronized, so calls lock on the class. The lock covers only the work
 * on the calling thread, not the AsyncTask work that finishes later.
 */
public class MessageDialog {

	/* 客服取消 */
	public static synchronized void onKfCancelDialog(final Activity context,final Data msgs_data) {
		// The mode number is the only difference from onGaipaiDialog, which passes 0 with the same
		// message.
		new MyTypeDailog(context).setModel(1, msgs_data);
	}


	/* 换车 */
	public static synchronized void onGaipaiDialog(final Activity context,final Data msgs_data) {
		new MyTypeDailog(context).setModel(0, msgs_data);
	}

	/*下车*/
	public static synchronized void onOffCarDialog(final Activity context,final Data msgs_data) {
		// Without message data there is no order id to look up, so nothing is shown.
		if (msgs_data == null) {
			return;
		}
		new AsyncTask<Void, Void, Void>() {
			MyOrderDB db_myorder;
			OfficialOrderList mOfficialOrderList;
			String order_id;
			String start_city;
			String end_city;
			MyPayOrderDailog payorder_dialog;
			@Override
			protected Void doInBackground(Void... params) {
				// Runs off the main thread. The fields set here are read in onPostExecute, which
				// AsyncTask runs on the main thread after this returns.
				order_id =msgs_data.getOrder_id();
				db_myorder = new MyOrderDB(context);
				mOfficialOrderList = db_myorder.onReadDB(context, order_id);
				if (mOfficialOrderList != null) {
					// City names come from the stored start and end addresses through ToCity. They
					// stay null if no order was found, but then no dialog is built.
					start_city = ToCity.getCity(mOfficialOrderList.getOrderDetail().getStart().getAddress());
					end_city = ToCity.getCity(mOfficialOrderList.getOrderDetail().getEnd().getAddress());
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (mOfficialOrderList != null) {
					payorder_dialog = new MyPayOrderDailog(context);
					payorder_dialog.setOrderId(order_id);
					// The stored price string must parse as a whole number. Integer.parseInt
					// throws NumberFormatException for anything else.
					payorder_dialog.setMoney(FormatUtil.onFormatPrice(Integer.parseInt(mOfficialOrderList.getPrice())));
					// The R.string.order template gets one argument: the appointment time without
					// seconds, a newline, then the start city, 到 and the end city.
					payorder_dialog.setContent(String.format(context.getString(R.string.order), DateFormat.onDateRemove_ss(mOfficialOrderList.getAppoint_time()) + "\n" + start_city + "到" + end_city));
					if (payorder_dialog != null && !payorder_dialog.isShowing()) {
						payorder_dialog.show();
					}
					// Setting the listener after show() still works because it is read only when
					// the button is tapped. The tap records the order id in MyApplication.order_id
					// and then opens the car-change dialog with the same message.
					payorder_dialog.setOnClickPayListener(new MyPayOrderDailog.onClickPayListener() {
						@Override
						public void onClickPay() {
							MyApplication.order_id = order_id;
							MessageDialog.onGaipaiDialog(context,msgs_data);
						}
					});
				}
				super.onPostExecute(result);
			}
		}.execute();
	}
	
	/*车辆繁忙*/
	public static synchronized void onBusyDialog(final Activity context,final Data msgs_data) {
		new AsyncTask<Void, Void, Void>() {
			MyOrderingDB db_myordering;
			OfficialOrderList mOfficialOrderList;
			String start_city = "";
			String end_city = "";
			@Override
			protected Void doInBackground(Void... params) {
				// The order is looked up only when the message has text, because that text becomes
				// the title. The in-progress table MyOrderingDB is read here, not MyOrderDB.
				if (msgs_data != null && msgs_data.getText() != null) {
					db_myordering = new MyOrderingDB(context);
					mOfficialOrderList = db_myordering.onReadDB_ing(context, msgs_data.getOrder_id());
					if (mOfficialOrderList != null) {
						start_city = ToCity.getCity(mOfficialOrderList.getOrderDetail().getStart().getAddress());
						end_city = ToCity.getCity(mOfficialOrderList.getOrderDetail().getEnd().getAddress());
					}
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				// Returning here means no dialog object is built when the lookup failed or was
				// skipped.
				if (mOfficialOrderList == null) {
					return;
				}
				MyBusyDailog busyDailog = new MyBusyDailog(context);
				if (msgs_data != null && msgs_data.getText() != null) {
					busyDailog.setTitle(msgs_data.getText());
					// Content is the appointment time without seconds and, on the next line, the
					// route as start→end.
					busyDailog.setContent(DateFormat.onDateRemove_ss(mOfficialOrderList.getAppoint_time())+"\n"+start_city+"→"+end_city);
					if (busyDailog != null && !busyDailog.isShowing()) {
						busyDailog.show();
					}
				}
				super.onPostExecute(result);
			}
		}.execute();
	}

	/*重新登录 */
	public static synchronized void onReloginDialog(final Activity context) {
		// LoginService is stopped before the prompt appears, so it stays stopped whichever button
		// is chosen.
		context.stopService(new Intent(context, LoginService.class));
		MyAlertDailog dialog = new MyAlertDailog(context);
		dialog.setTitle(context.getString(R.string.mydailog_title));
		dialog.setContent(context.getString(R.string.mydailog_content_login));
		dialog.setLeftButtonText(context.getString(R.string.mydailog_exit));
		dialog.setRightButtonText(context.getString(R.string.mydailog_relogin));
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
		dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
			@Override
			public void onClickLeft() {
				// Exiting wipes the app's databases and shared preferences and finishes only this
				// activity.
				DataCleanManager.cleanDatabases(context);
				DataCleanManager.cleanSharedPreference(context);
				context.finish();
			}
		});
		dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
			@Override
			public void onClickRight() {
				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				// Relogin opens LoginActivity on top of the current activity without finishing it.
				context.startActivity(intent);
			}
		});
	}
	
	/*您未登录，请先登录*/
	public static synchronized void onReloginDialog2(final Activity context) {
		// Same prompt as onReloginDialog, with the strings read through Resources, but the exit
		// button leaves through MainActivity.
		context.stopService(new Intent(context, LoginService.class));
		MyAlertDailog dialog = new MyAlertDailog(context);
		Resources res = context.getResources();
		dialog.setTitle(res.getString(R.string.mydailog_title));
		dialog.setContent(res.getString(R.string.mydailog_content_login));
		dialog.setLeftButtonText(res.getString(R.string.mydailog_exit));
		dialog.setRightButtonText(res.getString(R.string.mydailog_relogin));
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
		dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
			@Override
			public void onClickLeft() {
				context.stopService(new Intent(context, LoginService.class));
				DataCleanManager.cleanDatabases(context);
				DataCleanManager.cleanSharedPreference(context);
				/* 回到主界面并退出 */
				Intent intent = new Intent(context, MainActivity.class);
				// extra_quit=1 is passed to MainActivity. FLAG_ACTIVITY_CLEAR_TOP closes the
				// activities above a MainActivity already in the task, so the intent reaches that
				// instance.
				intent.putExtra("extra_quit", 1);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
				// overridePendingTransition(0, 0) after both startActivity and finish turns off
				// the animation for each switch.
				context.overridePendingTransition(0, 0);
				context.finish();
				context.overridePendingTransition(0, 0);
			}
		});
		dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
			@Override
			public void onClickRight() {
				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			}
		});
	}

	/*未处理订单通过/不通过 */
	public static synchronized void onUnprocessed(final Activity context,final Data msgs_data) {
		if (msgs_data != null) {
			final String order_id =msgs_data.getOrder_id();
			MyOrderDB db_order = new MyOrderDB(context);
			// The order is read on the calling thread. It may be null, and only the not-passed
			// branch uses it.
			final OfficialOrderList mOfficialOrderList = db_order.onReadDB(context, order_id);
			Resources res = context.getResources();
			final MyAlertDailog dialog = new MyAlertDailog(context);
			dialog.setTitle(res.getString(R.string.mydailog_title));
			// "1" means passed and "0" means not passed. Any other value, or none, builds the
			// dialog but never shows it.
			String result =msgs_data.getResult();
			if ("1".equals(result)) {//审核通过
				dialog.setContent(res.getString(R.string.msg_unprocessed_pass));
				dialog.setLeftButtonText(res.getString(R.string.mydailog_know));
				dialog.setRightButtonText(res.getString(R.string.mydailog_go_see));
				if (dialog != null && !dialog.isShowing()) {
					dialog.show();
				}
				dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
					@Override
					public void onClickLeft() {
						// This explicit dismiss is harmless. MyAlertDailog.onClick calls dismiss
						// again after the listener, and that second call returns early because the
						// dialog is already closing.
						dialog.dismiss();
					}
				});
				dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
					@Override
					public void onClickRight() {
						// type=1 and the order id go to StartServiceActivity; onRoundTripDialog
						// opens it with the same extras.
						Intent intent = new Intent(context, StartServiceActivity.class);
						intent.putExtra("type", 1);
						intent.putExtra("order_id", order_id);
						context.startActivity(intent);
					}
				});
			}else if ("0".equals(result)) {//审核未通过
				dialog.setContent(res.getString(R.string.msg_unprocessed_nopass));
				dialog.setLeftButtonText(res.getString(R.string.mydailog_know));
				dialog.setRightButtonText(res.getString(R.string.mydailog_go_see));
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
						// The order object reaches OrderUnprocessed through a static setter, set
						// before startActivity. The intent itself carries only the examine type
						// and status 1.
						OrderUnprocessed.setOrder(mOfficialOrderList,order_id);
						context.startActivity(new Intent(context, OrderUnprocessed.class).putExtra(ExamineMsg.EXAMINE_TYPE,ExamineMsg.TYPE_OF).putExtra(ExamineMsg.EXAMINE_STATUS,1));
					}
				});
			}
		}
	}

	/*单程订单推送多程信息*/
	public static synchronized void onRoundTripDialog(final Activity context,final Data msgs_data,boolean isSingle) {
		// Nothing is shown unless the message says whether the trip is a round trip.
		if (msgs_data != null && msgs_data.getRound_trip() != null) {
			MyAlertDailog dialog = new MyAlertDailog(context);
			Resources res = context.getResources();
			dialog.setTitle(res.getString(R.string.mydailog_title));
			// getRound_trip() picks between the round-trip and one-way text.
			dialog.setContent(String.format(res.getString(R.string.msg_round_trip), msgs_data.getRound_trip().equals(Value.ROUND_TRIP) ? res.getString(R.string.text_round_trip) : res.getString(R.string.text_round_trip_no)));
			// isSingle picks a one-button notice or a two-button dialog whose right button opens
			// the trip details. The empty listeners still close the dialog, because onClick
			// dismisses after any listener.
			if (isSingle) {
				dialog.setSingle(res.getString(R.string.mydailog_know));
				if (dialog != null && !dialog.isShowing()) {
					dialog.show();
				}
				dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
					@Override
					public void onClickSingle() {
					}
				});
			}else {
				dialog.setLeftButtonText(res.getString(R.string.mydailog_know));
				dialog.setRightButtonText(res.getString(R.string.mydailog_see_detail));
				if (dialog != null && !dialog.isShowing()) {
					dialog.show();
				}
				dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
					@Override
					public void onClickLeft() {
					}
				});
				dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
					@Override
					public void onClickRight() {
						/*跳转到到行程详情*/
						Intent intent = new Intent(context, StartServiceActivity.class);
						intent.putExtra("type", 1);
						// msgs_data is captured as final, so its order id is read when the button
						// is tapped.
						intent.putExtra("order_id", msgs_data.getOrder_id());
						context.startActivity(intent);
					}
				});
			}
		}
	}
	
	/* 带有Html标签的弹框*/
	public synchronized static void onAADialog(Activity context,
			Data msgs_data) {
		// The dialog is built even without content but shown only when the message has content.
		// The content is loaded as HTML into the dialog's WebView.
		MyAlertDailog dailog = new MyAlertDailog(context);
		if (msgs_data != null && msgs_data.getContent() != null) {
			dailog.setHtml(msgs_data.getContent());
			dailog.setSingle(context.getString(R.string.mydailog_know));
			if (dailog != null && !dailog.isShowing()) {
				dailog.show();
			}
		}
	}
	/**
	 * Largest number of MyAlertDailog dialogs counted for one activity at once. show() refuses the
	 * dialog that would go past it.
	 */
	public static int max_dialog = 15;
	/**
	 * Number of MyAlertDailog dialogs per activity, keyed by the activity's toString(). show()
	 * raises it, the first dismiss() call lowers it, and the constructor reads it to pick a style.
	 */
	public static Map<String, Integer> map_dialog = new HashMap<String, Integer>();
}
