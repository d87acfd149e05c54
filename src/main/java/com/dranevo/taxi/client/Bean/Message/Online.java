/*
 * Handles pushed messages for the signed-in passenger: it checks the target user id, stores the
 * message, and after a one-second delay on the main looper dispatches on the numeric type. Most
 * handlers write the new order status into both the in-progress and the all-orders tables, then
 * may post a status-bar notification whose title is built from the stored order. They also
 * rebroadcast the message inside the app package under the action that registerReceiver listens
 * for. When the stored order is missing, MyOrderTask is asked to refetch it and this object is set
 * as its listener, so onOrderFinishToMessage finishes the notification and broadcast. A static map
 * caches price-scheme payloads by order id.
 */
package com.dranevo.taxi.client.Bean.Message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;

import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.util.LogUtils;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Activity.Menu.MyOrderActivity;
import com.dranevo.taxi.client.Activity.Order.OrderEvaluationActivity2;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.JmsgDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.Listener.MsgBroadcastReceiver;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.MyOrderTask;
import com.dranevo.taxi.client.Util.DataCleanManager;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.official.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: Online 在线消息
 *
 */
public class Online implements MyOrderTask.OnOrderFinishToMessageListener {
	/**
	 * Overwritten by onOnline and onProcessingMessage2; the async tasks and onOrderFinishToMessage
	 * read this field rather than a parameter, so they use whichever context was set last.
	 */
	public Context context;
	/**
	 * Static and shared by every instance; filled only by type 1080 with the raw data JSON string,
	 * and a later 1080 for the same order id replaces the earlier entry.
	 */
	public static Map<String, String> map_price = new HashMap<String, String>();// 价格方案缓存，key:订单号

	public ArrayList<ProcessingMessageBean> list_abnormal = new ArrayList<ProcessingMessageBean>();
	/**
	 * Todo 消息广播接收器
	 */
	public MsgBroadcastReceiver mMsgBroadcastReceiver = new MsgBroadcastReceiver();
	/**
	 * @Comment: 处理消息,并弹出通知
	 */
	public void onOnline(Context context, JSONObject data) {
		this.context = context;
		LogUtils.e("有在线消息进来" + data.toString());
		JSONObject jmsg = null;
		int type = -1;
		try {
			jmsg = data.getJSONObject(GMsg.msg_jmsg);
			type = Integer.parseInt(jmsg.getString(GMsg.msg_type));// 类型
			/**
			 * @Comment:判断消息是否属于当前用户
			 */
			String cid = data.getString(GMsg.msg_cid);
			// The message's cid must equal the stored uid; a message for any other id returns
			// here, before it is processed or written to the message table.
			Token Mytoken = SharedPreEncryptUtil
					.getStringEncryptValue(context,
							SharedPreEncryptUtil.TokenAndUid, "");
			String uid = "";
			if (Mytoken != null && !Mytoken.equals("")) {
				uid = Mytoken.uid;
			}
			if (!cid.equals(uid)) {
				return;
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JSONObject jmsg_data;
		Msgs.Data msgs_data;
		try {
			// The data field is itself a JSON string nested inside jmsg, so it is parsed twice:
			// once into a JSONObject, then into Msgs.Data by JsonBuild. A parse failure returns
			// with nothing processed or stored.
			jmsg_data = new JSONObject(jmsg.getString(GMsg.msg_data));
			JsonBuild json = new JsonBuild();
			msgs_data = (Msgs.Data) json.getData(Msgs.Data.class,
					jmsg_data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		/**
		 * Todo 处理消息
		 */
		onProcessingMessage(context, type, jmsg_data.toString(), true, data);
		/**
		 * Todo 写入数据库
		 */
		if (msgs_data != null) {
			// The database write runs right away, while the handling scheduled above runs one
			// second later, so the message row exists before any handler runs.
			JmsgDB db_jmsg = new JmsgDB(context);
			String order_id = msgs_data.getOrder_id();
			String time = "";
			try {
				// msg_time is read as an epoch number and formatted by DateFormat.getTime; if it
				// does not parse, time stays empty and the row is still written.
				time = DateFormat.getTime(Long.parseLong(jmsg
						.getString(GMsg.msg_time)));
			} catch (Exception e) {
			}
			String json = jmsg.toString();
			db_jmsg.onWrite(order_id, time, type, json);
		}
	}

	/**
	 * Todo 消息处理
	 */
	public synchronized void onProcessingMessage(final Context context,
			final int type, final String jmsg_data, final boolean isOnline,
			final JSONObject data) {
		// The handler is bound to the application's main looper, so onProcessingMessage2 and its
		// database updates run on the UI thread; synchronized guards only the scheduling, not the
		// delayed run.
		Handler mHandler = new Handler(MyApplication.getInstance()
				.getApplicationContext().getMainLooper());
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onProcessingMessage2(context, type, jmsg_data, isOnline, data);
			}
		}, 1000);// 延迟一秒执行

	}

	/**
	 * Todo 消息处理2 是否在线
	 */
	public void onProcessingMessage2(final Context context, final int type,
			final String jmsg_data, final boolean isOnline, final JSONObject data) {
		// isOnline only matters for type 4, which is skipped when false; every other type is
		// handled the same either way.
		this.context = context;
		LogUtils.e("类型为" + type);
		final MyOrderingDB db_myordering = new MyOrderingDB(context);
		final MyOrderDB db_myorder = new MyOrderDB(context);
		JsonBuild json = new JsonBuild();
		// msgs_data may be null if the JSON does not map; most cases check it before reading
		// fields.
		Msgs.Data msgs_data = (Msgs.Data) json.getData(Msgs.Data.class,
				jmsg_data.toString());
		switch (type) {
		case 4:// 别的地方登陆
			if (!isOnline) {
				break;
			}
			String title = "您的账号在别的地方登陆";
			LogUtils.e("", "重新登录");
			// Clears databases, shared preferences, files and external cache before the broadcast
			// and notification; the broadcast carries a null json extra for this type.
			DataCleanManager.cleanDatabases(context);
			DataCleanManager.cleanSharedPreference(context);
			DataCleanManager.cleanFiles(context);
			DataCleanManager.cleanExternalCache(context);
			sendBroadcast(context, type, null, jmsg_data);
			showNotification(context, title, type, null, false);
			break;
		case 20:// 取消 20 1002
		case 1002:// 取消
			LogUtils.e("", "您有订单被取消");
			String cancel_type = "";
			if (msgs_data != null) {
				String order_id = msgs_data.getOrder_id();
				int Order_status = msgs_data.getOrder_status();// 订单状态
				db_myordering.onUpdate(order_id, Order_status);
				db_myorder.onUpdate(order_id, Order_status);
				cancel_type = msgs_data.getType();
			}
			// A cancellation whose type is "0" still updates both tables but posts no notification
			// and sends no broadcast.
			if (cancel_type != null && cancel_type.equals("0")) {
				break;
			}
			onisFindOrdering(db_myordering, type, msgs_data, data, jmsg_data);
			break;
		case 1003:// 订单被改派 24 1003
		case 24:// 订单被改派
			LogUtils.e("", "您有一个订单被改派");
			if (msgs_data != null) {
				String order_id = msgs_data.getOrder_id();
				int Order_status = msgs_data.getOrder_status();// 订单状态
				db_myordering.onUpdate(order_id, Order_status);
				db_myorder.onUpdate(order_id, Order_status);
			}
			onisFindOrdering(db_myordering, type, msgs_data, data, jmsg_data);
			break;
		case 200:// 有新的未处理订单
			showNotification(context,
					context.getString(R.string.msg_new_unprocessed), type,
					msgs_data != null ? msgs_data.getOrder_id() : null, true);
			// Passes isUnprocessed true, which reaches MainActivity as the
			// extra_notification_isunprocessed extra when the notification is tapped.
			sendBroadcast(context, type, data.toString(), jmsg_data);
			break;
		case 1080:// 缓存价格方案
			if (msgs_data != null) {
				// Price schemes are only cached; no table update, notification or broadcast
				// happens for this type.
				map_price.put(msgs_data.getOrder_id(), jmsg_data.toString());
			}
			break;
		case 7:// 订单已完成
		case 1081:
			if (msgs_data != null) {
				String order_id = msgs_data.getOrder_id();
				int Order_status = msgs_data.getOrder_status();// 订单状态
				db_myordering.onUpdate(order_id, Order_status);
				db_myorder.onUpdate(order_id, Order_status);
			}
			sendBroadcast(context, type, data.toString(), jmsg_data);
			// The evaluation screen's static field is replaced only when it already holds a value,
			// so this refreshes existing data and never sets it for the first time.
			if (OrderEvaluationActivity2.jmsg_data != null) {
				OrderEvaluationActivity2.jmsg_data = jmsg_data;
			}
			break;
		case 201: {// 审核结果
			String result = "";
			String order_id = "";
			if (msgs_data != null) {
				order_id = msgs_data.getOrder_id();
				result = msgs_data.getResult();
			}
			// Result "1" marks the order audit-passed and "0" audit-failed in both tables, each
			// with its own notification; any other result changes nothing locally, but the refetch
			// and broadcast below still run.
			if ("1".equals(result)) {
				// 立即更新数据库
				db_myordering.onUpdate(order_id, Value.STATUS_AUDIT_PASS);
				db_myorder.onUpdate(order_id, Value.STATUS_AUDIT_PASS);
				showNotification(context,
						context.getString(R.string.msg_unprocessed_pass), type,
						msgs_data.getOrder_id(), false);
			} else if ("0".equals(result)) {
				db_myordering.onUpdate(order_id, Value.STATUS_AUDIT_NOPASS);
				db_myorder.onUpdate(order_id, Value.STATUS_AUDIT_NOPASS);
				showNotification(context,
						context.getString(R.string.msg_unprocessed_nopass),
						type, msgs_data.getOrder_id(), false);
			}
			// Asks MyOrderTask to reload the in-progress order list so the audit result shows in
			// that list.
			MyOrderTask.getInstance(context, MyOrderActivity.num_ing, 1, -1, "0");
			sendBroadcast(context, type, data.toString(), jmsg_data);
			break;
		}
		case 1079:// 往返状态变更，需要更新
			if (msgs_data != null) {
				String round_trip = msgs_data.getRound_trip();// 往返
				db_myordering.onUpdateRound_trip(msgs_data.getOrder_id(),
						round_trip);
				db_myorder.onUpdateRound_trip(msgs_data.getOrder_id(),
						round_trip);
			}
			// The notification text fills msg_round_trip with the round-trip label when round_trip
			// equals Value.ROUND_TRIP and with the one-way label otherwise.
			if (msgs_data != null && msgs_data.getRound_trip() != null) {
				showNotification(
						context,
						String.format(
								context.getString(R.string.msg_round_trip),
								msgs_data.getRound_trip().equals(Value.ROUND_TRIP) ? context
										.getString(R.string.text_round_trip)
										: context
												.getString(R.string.text_round_trip_no)),
						type, msgs_data.getOrder_id(), true);
			}
			sendBroadcast(context, type, data.toString(), jmsg_data);
			break;
		case 1004:// 上车
			if (msgs_data != null) {
				String order_id = msgs_data.getOrder_id();
				int Order_status = msgs_data.getOrder_status();// 订单状态
				db_myordering.onUpdate(order_id, Order_status);
				db_myorder.onUpdate(order_id, Order_status);
			}

			onisFindOrdering(db_myordering, type, msgs_data, data, jmsg_data);
			break;
		case 1005:
			if (msgs_data != null) {
				int Order_status = msgs_data.getOrder_status();// 订单状态
				db_myordering.onUpdate(msgs_data.getOrder_id(), Order_status);
				db_myorder.onUpdate(msgs_data.getOrder_id(), Order_status);
			}
			sendBroadcast(context, type, data.toString(), jmsg_data);
			break;
		case 1006:// 下车
			if (msgs_data != null) {
				String order_id = msgs_data.getOrder_id();
				// The status written is the constant 10, not the message's order status, and the
				// lookup below goes to the all-orders table through onisFindOrder.
				int Order_status = 10;// 订单状态
				db_myordering.onUpdate(order_id, Order_status);
				db_myorder.onUpdate(order_id, Order_status);
			}
			onisFindOrder(db_myorder, type, msgs_data, data, jmsg_data);
			break;
		case 30:// 下单成功
			String xiadan_type = "";
			if (msgs_data != null) {
				String order_id = msgs_data.getOrder_id();
				int Order_status = msgs_data.getOrder_status();// 订单状态
				db_myordering.onUpdate(order_id, Order_status);
				db_myorder.onUpdate(order_id, Order_status);
				xiadan_type = msgs_data.getType();
			}
			// For a type "0" order the stored in-progress order is read synchronously on the main
			// thread and only a notification is attempted; this path sends no broadcast.
			if (xiadan_type != null && xiadan_type.equals("0")) {

				setTitle(context, type,
						db_myordering.onReadDB_ing(context,
								msgs_data.getOrder_id()),
						msgs_data.getOrder_id());
				break;
			}
			onisFindOrdering(db_myordering, type, msgs_data, data, jmsg_data);
			break;
		case 1001:// 已派发
			if (msgs_data != null) {
				String order_id = msgs_data.getOrder_id();
				int order_status = msgs_data.getOrder_status();// 订单状态
				String driver_id = msgs_data.getDriver_id();// 司机id
				String driver_name = msgs_data.getDriver_name();// 司机姓名
				String car_NO = msgs_data.getCar_NO();// 车牌号码
				String driver_phone = msgs_data.getDriver_phone();// 司机电话

				// A dispatch also records driver details, driver rating and the possibly changed
				// vehicle type in both tables.
				String paidan_vtype = msgs_data.getVType();// 车型改变
				double driver_start = msgs_data.getDriver_star();
				db_myordering.onUpdate(order_id, order_status, driver_id,
						driver_name, car_NO, driver_phone, driver_start);
				db_myorder.onUpdate(order_id, order_status, driver_id,
						driver_name, car_NO, driver_phone, driver_start);
				db_myordering.onUpdateVtype(order_id, paidan_vtype);
				db_myorder.onUpdateVtype(order_id, paidan_vtype);
			}
			onisFindOrdering(db_myordering, type, msgs_data, data, jmsg_data);
			break;
		case 82:
			showNotification(context,
					context.getString(R.string.msg_change), type,
					msgs_data != null ? msgs_data.getOrder_id() : null, false);
			sendBroadcast(context, 82, data.toString(), jmsg_data);
			break;
		case 9999:
			sendBroadcast(context, type, data.toString(), jmsg_data);
			break;
		default:
			break;
		}
	}

	/**
	 * @param type
	 * @param mOfficialOrderList
	 * @param order_id
	 */
	public void setTitle(Context context, int type,
			OfficialOrderList mOfficialOrderList, String order_id) {
		// An order that is missing or has no appointment time gets no notification, even for types
		// whose title does not use the time.
		if (mOfficialOrderList != null && mOfficialOrderList.getAppoint_time() != null && !mOfficialOrderList.getAppoint_time().equals("")) {
		} else {
			return;
		}
		String start_city = "";
		String end_city = "";
		// If either address cannot be turned into a city, the cities stay empty and the title is
		// still built as time + start city + "至" + end city + suffix.
		try {
			start_city = ToCity.getCity(mOfficialOrderList.getOrderDetail().getStart().getAddress());
			end_city = ToCity.getCity(mOfficialOrderList.getOrderDetail().getEnd().getAddress());
		} catch (Exception e) {
		}
		String title = "";
		// Types without a case here, such as 1005 or 200, leave title empty, and showNotification
		// then returns without posting.
		switch (type) {
		case 1001:// 已派发
			title = DateFormat.onCNDateRemove_yyss(mOfficialOrderList
					.getAppoint_time())
					+ start_city
					+ "至"
					+ end_city
					+ "的订单已派发";
			break;
		case 24:// 改派
		case 1003:
			title = DateFormat.onCNDateRemove_yyss(mOfficialOrderList
					.getAppoint_time())
					+ start_city
					+ "至"
					+ end_city
					+ "的订单被改派";
			break;
		case 1004:// 上车
			title = context.getString(R.string.msg_oncar);
			break;
		case 1006:// 下车
			title = context.getString(R.string.msg_offcar);
			break;
		case 7:
		case 1081:// 订单完成
			title = DateFormat.onCNDateRemove_yyss(mOfficialOrderList
					.getAppoint_time())
					+ start_city
					+ "至"
					+ end_city
					+ "的订单已完成";
			break;
		case 20:
		case 1002:
			title = DateFormat.onCNDateRemove_yyss(mOfficialOrderList
					.getAppoint_time())
					+ start_city
					+ "至"
					+ end_city
					+ "的订单被取消";
			break;
		case 30:// 下订单
			title = context.getString(R.string.msg_xiadan);
			break;
		default:
			break;
		}
		showNotification(context, title, type, order_id, false);
	}

	/**
	 * @Comment:在通知栏显示
	 */
	public void showNotification(Context context, String title, int type,
			String order_id, boolean isUnprocessed) {
		if (title.equals("")) {
			return;
		}
		Intent i = null;
		// Type 4 opens MainActivity with no extras; every other type passes the order id and
		// unprocessed flag and clears activities above MainActivity.
		switch (type) {
		case 4:// 别的地方登陆
			i = new Intent(context, MainActivity.class);
			break;
		default:
			i = new Intent(context, MainActivity.class)
			.putExtra("extra_notification", 1)
			.putExtra("extra_notification_orderid", order_id)
			.putExtra("extra_notification_isunprocessed", isUnprocessed);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		}
		String app_name = "安途约车";
		int ico = R.drawable.icon_pt;// 通知图标
		// Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
		// PendingIntent whose extras are replaced by the latest call.
		PendingIntent pending = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);// 跳转
		CharSequence tishi = app_name + ":" + title;// 标题
		long when = DateFormat.getTime();// 通知产生的时间。
		Notification notification = new Notification(ico, tishi, when);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;// FLAG_AUTO_CANCEL点击后则取消
		notification.defaults = Notification.DEFAULT_SOUND;// 默认声音
		notification.setLatestEventInfo(context, app_name, title, pending);
		NotificationManager mManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every notification uses id 3, so each new one replaces the previous one in the status
		// bar instead of stacking.
		mManager.notify(3, notification);
	}

	/**
	 * Todo 发送消息
	 */
	public void sendBroadcast(Context context, int type, String jb,
			String jmsg_data) {
		// setPackage keeps the broadcast inside this app; receivers get the whole message as json,
		// the type, and the raw data string.
		Intent intent = new Intent();
		intent.setAction("CLIENT_MSGandroid_passengerofficial");
		intent.setPackage(context.getPackageName());
		intent.putExtra("json", jb);
		intent.putExtra("type", type);
		intent.putExtra("jmsg_data", jmsg_data);
		context.sendBroadcast(intent);
	}

	/**
	 * Must be paired with unregisterReceiver on the same context, which passes the same receiver
	 * instance.
	 */
	public void registerReceiver(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("CLIENT_MSGandroid_passengerofficial");
		intentFilter.setPriority(Integer.MAX_VALUE);
		context.registerReceiver(mMsgBroadcastReceiver, intentFilter);
	}

	public void unregisterReceiver(Context context) {
		context.unregisterReceiver(mMsgBroadcastReceiver);
	}

	/**
	 * Reads the order from the in-progress table off the main thread. If it is found, the title
	 * and broadcast follow at once; if not, MyOrderTask refetches it with the message details, and
	 * this object is set as the static listener so onOrderFinishToMessage finishes the job.
	 */
	private void onisFindOrdering(final MyOrderingDB db_myordering,
			final int type, final Msgs.Data msgs_data, final JSONObject data,
			final String jmsg_data) {
		if (msgs_data == null) {
			return;
		}
		// 查询数据库
		new AsyncTask<Void, Void, Void>() {
			OfficialOrderList mOfficialOrderList;

			@Override
			protected Void doInBackground(Void... arg0) {
				mOfficialOrderList = db_myordering.onReadDB_ing(context,
						msgs_data.getOrder_id());
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (mOfficialOrderList == null) {
					/**
					 * Todo 如果没有找到订单，需要再次网络请求
					 */
					LogUtils.e("", "找不到订单");
					// The type, raw data and full message go into the request so the callback can
					// build the title and broadcast later.
					MyOrderTask.getInstance(context, MyOrderActivity.num_all2, type, jmsg_data, data, 1, -1, "0");
					MyOrderTask.setOnOrderFinishToMessageListener(Online.this);
				} else {
					setTitle(context, type, mOfficialOrderList,
							msgs_data.getOrder_id());
					sendBroadcast(context, type, data.toString(), jmsg_data);
				}
				super.onPostExecute(result);
			}
		}.execute();
	}

	/**
	 * Same flow as onisFindOrdering, but it reads the all-orders table through onReadDB and passes
	 * -1 where onisFindOrdering passes 1.
	 */
	private void onisFindOrder(final MyOrderDB db_myorder, final int type,
			final Msgs.Data msgs_data, final JSONObject data,
			final String jmsg_data) {
		if (msgs_data == null) {
			return;
		}
		new AsyncTask<Void, Void, Void>() {
			OfficialOrderList mOfficialOrderList;

			@Override
			protected Void doInBackground(Void... arg0) {
				mOfficialOrderList = db_myorder.onReadDB(context,
						msgs_data.getOrder_id());
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (mOfficialOrderList == null) {
					/**
					 * Todo 如果没有找到订单，需要再次网络请求
					 */
					MyOrderTask.getInstance(context, MyOrderActivity.num_all2,
							type, jmsg_data, data, -1, -1, "0");
					MyOrderTask.setOnOrderFinishToMessageListener(Online.this);
				} else {
					// Runs on the main thread after the background read, so the notification and
					// broadcast happen only after the lookup has finished.
					setTitle(context, type, mOfficialOrderList,
							msgs_data.getOrder_id());
					sendBroadcast(context, type, data.toString(), jmsg_data);
				}
				super.onPostExecute(result);
			}
		}.execute();
	}

	@Override
	public void onOrderFinishToMessage(int flag, int own_expense,
			ArrayList<OfficialOrderList> list, final int type,
			final String jmsg_data, final JSONObject data) {
		// Flags -1 and 1 run the same steps: parse the data again, re-read the in-progress table
		// in the background, then call setTitle and broadcast. Any other flag, a null list or null
		// data does nothing.
		switch (flag) {
		case -1:
			if (list != null && jmsg_data != null) {
				JsonBuild json = new JsonBuild();
				final Msgs.Data msgs_data = (Msgs.Data) json.getData(
						Msgs.Data.class, jmsg_data.toString());
				new AsyncTask<Void, Void, Void>() {
					OfficialOrderList mOfficialOrderList;

					@Override
					protected Void doInBackground(Void... arg0) {
						final MyOrderingDB db_myordering = new MyOrderingDB(
								context);

						mOfficialOrderList = db_myordering.onReadDB_ing(
								context, msgs_data.getOrder_id());
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// If the order is still not in the in-progress table, setTitle returns
						// without a notification, but the broadcast below is still sent.
						setTitle(context, type, mOfficialOrderList,
								msgs_data.getOrder_id());
						sendBroadcast(context, type, data.toString(), jmsg_data);
						super.onPostExecute(result);
					}
				}.execute();
			}
			break;
		case 1:
			if (list != null && jmsg_data != null) {
				JsonBuild json = new JsonBuild();
				final Msgs.Data msgs_data = (Msgs.Data) json.getData(
						Msgs.Data.class, jmsg_data.toString());
				new AsyncTask<Void, Void, Void>() {
					OfficialOrderList mOfficialOrderList;

					@Override
					protected Void doInBackground(Void... arg0) {
						final MyOrderingDB db_myordering = new MyOrderingDB(
								context);

						mOfficialOrderList = db_myordering.onReadDB_ing(
								context, msgs_data.getOrder_id());
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Identical to the -1 branch; both look up the refetched order in the
						// in-progress table, whichever table the original lookup used.
						setTitle(context, type, mOfficialOrderList,
								msgs_data.getOrder_id());
						sendBroadcast(context, type, data.toString(), jmsg_data);
						super.onPostExecute(result);
					}
				}.execute();
			}
			break;
		default:
			break;
		}
	}

}
