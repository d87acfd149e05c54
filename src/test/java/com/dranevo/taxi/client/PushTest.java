/*
 * Robolectric tests for push handling. The test builds each push envelope itself and passes it to
 * GMsgListener.handleMessage, just as the push client would. Each test logs in against a fresh
 * local API server, places orders through the real submit request, and runs LoginService via
 * startMain so the push login happens. It then pushes typed messages and checks four things: the
 * stored order in MyOrderingDB, the kept messages in JmsgDB, notification 3, and the dialogs,
 * toasts, broadcasts and started activities that follow. The message-centre test also taps, swipes
 * and clears rows of the centre's list.
 */
package com.dranevo.taxi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.gclient.GMsgListener;
import com.dranevo.api.sdk.model.official.passanger.Officail_OrderSubmitBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_OrderSubmit;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderDetail;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OrderInfo;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.End;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Start;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Officail_OrderSubmitNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Order.OrderCancelReason;
import com.dranevo.taxi.client.Activity.Order.OrderEvaluationActivity2;
import com.dranevo.taxi.client.Activity.Order.StartServiceActivity;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.DB.JmsgDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.Dailog.MyPayOrderDailog;
import com.dranevo.taxi.client.widget.Dailog.MyTypeDailog;
import com.dranevo.taxi.official.R;
import com.example.mylistview.swipemenu.MyListView;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Push messages and the message centre. The test plays the push server, which is not rebuilt: it hands
 * each message to the push client's listener, as the push client does.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * The colleague's account; both the pushes' cid and each submitted order use it.
	 */
	private static final String UID = "10002";
	private LocalApiServer server;
	/**
	 * Cached in setUp so the helpers can reach notifications, services and the databases.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void dispatchPushUpdatesTheOrderKeepsItNotifiesAndTellsTheMainScreen() throws Exception {
		Activity login = AppTestSupport.login(server, "13800000002");
		// Own expense (1), so the order needs no auditor before the driver can take it.
		String orderId = submit(login, 1);
		Activity main = startMain(login);
		// Set by LoginService once startMain has run its start command.
		assertTrue(LoginService.SDKlogin);

		server.driverSetStatus(orderId, 2);
		// The server is moved to status 2 before the push, so that any fetch triggered by the push
		// returns the same state.
		push(UID, 1001, dispatched(orderId));

		OfficialOrderList order = new MyOrderingDB(app).onReadDB_ing(app, orderId);
		assertEquals("2", order.getOrder_status());
		assertEquals("赵师傅", order.getDriver_name());
		// One kept message, type 1001, still unread (0).
		assertEquals(List.of("1001 " + orderId + " 0"), messages());
		assertTrue(notificationText().endsWith("的订单已派发"));
		// The appointment time 2030-01-01 09:00:00 is written as "1月1日9:00", with the minutes kept
		// in two digits.
		assertTrue(notificationText(), notificationText().startsWith("1月1日9:00")); // the 9:00 trip, minutes in two digits
		assertEquals(main.getString(R.string.msg_paidan), ShadowToast.getTextOfLatestToast());
	}

	/** Each kind shows its own dialog on the visible screen (here the order list); the cancel dialog leads to the order. */
	@Test
	public void offCarAuditAndCancelPushesShowTheirDialogs() throws Exception {
		Activity login = AppTestSupport.login(server, "13800000002");
		// Only the middle order is public (0), so only it can be audited.
		String finished = submit(login, 1), audited = submit(login, 0), cancelled = submit(login, 1);
		Activity main = startMain(login);
		// Opens the order list, so every dialog below appears over that screen.
		Activity orders = drawer(main, R.id.menu_order);

		server.driverSetStatus(finished, 10);
		push(UID, 1006, new JSONObject().put("order_id", finished).put("order_status", 10));
		// A trip-ended push (1006) opens the pay dialog.
		shown(MyPayOrderDailog.class);

		assertEquals(0, AppTestSupport.operate(login, "10001", audited, 1)); // the auditor passes it
		// An audit result push (201) with result "1" shows the msg_unprocessed_pass text.
		push(UID, 201, new JSONObject().put("order_id", audited).put("result", "1"));
		assertTrue(AppTestSupport.texts(shown(MyAlertDailog.class)).contains(main.getString(R.string.msg_unprocessed_pass)));

		server.driverSetStatus(cancelled, 20);
		// Cancel type "1" is the loud cancel, with a dialog; onlineRouting shows that type "0" is
		// quiet.
		push(UID, 1002, new JSONObject().put("order_id", cancelled).put("order_status", 20).put("type", "1").put("reason", "行程有变"));
		Dialog dialog = shown(MyTypeDailog.class);
		assertEquals(List.of("已取消", "原因：行程有变", "2030-01-01 09:00", "北京到北京", "暂不查看", "去看看"), AppTestSupport.texts(dialog));
		dialog.findViewById(R.id.btn_confirm).performClick();
		// The dialog's confirm opens OrderCancelReason for that same order.
		assertEquals(cancelled, next(orders, OrderCancelReason.class).getStringExtra("order_id"));

		Dialog pay = shown(MyPayOrderDailog.class); // still open under the others
		pay.findViewById(R.id.btn_confirm).performClick();
		// The assertNull below proves that the double tap starts only one activity.
		pay.findViewById(R.id.btn_confirm).performClick(); // a quick second tap while it closes pays once
		next(orders, OrderEvaluationActivity2.class);
		assertNull(shadowOf(orders).getNextStartedActivity());
	}

	@Test
	public void reloginPushOffersReloginOrExit() throws Exception {
		Activity login = AppTestSupport.login(server, "13800000002");
		Activity main = startMain(login);
		// Drains the services stopped during login, so the next stopped service read is the one
		// the push stops.
		while (shadowOf(app).getNextStoppedService() != null) {
		}

		// Type 4 tells the account it has logged in elsewhere; it carries no data.
		push(UID, 4, new JSONObject());

		assertEquals("您的账号在别的地方登陆", notificationText());
		// The relogin push stops LoginService.
		assertEquals(LoginService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		Dialog dialog = shown(MyAlertDailog.class);
		assertEquals(List.of(main.getString(R.string.mydailog_content_login),
				main.getString(R.string.mydailog_exit), main.getString(R.string.mydailog_relogin)), AppTestSupport.texts(dialog));
		// btn_confirm is the relogin button, which leads to LoginActivity.
		dialog.findViewById(R.id.btn_confirm).performClick();
		next(main, LoginActivity.class);
	}

	@Test
	public void messageCentreListsMarksReadOpensDeletesAndClears() throws Exception {
		Activity login = AppTestSupport.login(server, "13800000002");
		String orderId = submit(login, 1);
		Activity main = startMain(login);
		server.driverSetStatus(orderId, 2);
		push(UID, 1001, dispatched(orderId));
		// The status moves to 4, and the 1004 push reports it as msg_oncar.
		server.driverSetStatus(orderId, 4);
		push(UID, 1004, new JSONObject().put("order_id", orderId).put("order_status", 4));

		Activity centre = drawer(main, R.id.menu_message);
		List<String> texts = AppTestSupport.texts(centre);
		// The centre lists newest first, so the 1004 message comes before the dispatch text.
		assertTrue(texts.indexOf(main.getString(R.string.msg_oncar)) < texts.indexOf("已为您派车：司机赵师傅，车牌京A12345"));

		MyListView list = centre.findViewById(R.id.MyListView);
		// The click goes straight to the first data row past the headers; a null view is enough
		// for the item click listener.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		AppTestSupport.idle();
		// Opening a message marks only that one as read (1).
		assertEquals(List.of("1004 " + orderId + " 1", "1001 " + orderId + " 0"), messages());
		assertEquals(orderId, next(centre, StartServiceActivity.class).getStringExtra("order_id"));

		// Row 1 is the older 1001 message; deleting it needs a confirm in an alert dialog.
		swipeDelete(list, 1);
		dialogButton(R.id.btn_confirm);
		assertEquals(List.of("1004 " + orderId + " 1"), messages());
		// Both the table and the list's data rows drop to one.
		assertEquals(1, list.getCount() - list.getHeaderViewsCount());

		// tv_right clears every message after a confirm.
		centre.findViewById(R.id.tv_right).performClick();
		dialogButton(R.id.btn_confirm);
		assertEquals(List.of(), messages());
		assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount());
		assertEquals(main.getString(R.string.empty_success), ShadowToast.getTextOfLatestToast());
	}

	/** An order placed on another phone after this one logged in is cancelled there: its message opens its reason. */
	@Test
	public void aCancelMessageForAnOrderNotKeptHereShowsItsReason() throws Exception {
		Activity login = AppTestSupport.login(server, "13800000002");
		Activity main = startMain(login);
		// Submitted after login, so the local order table does not hold it.
		String id = submit(main, 1);
		// Cancels the order on the server directly, as another phone would.
		AppTestSupport.api(server, "order/cancel", "{\"passenger_id\":\"" + UID + "\",\"order_id\":\"" + id
				+ "\",\"cancel_reason\":\"司机未到\",\"reason_type\":2,\"cancel_type\":20}");
		// A quiet cancel (type "0"), so the only trace is the kept message.
		push(UID, 1002, new JSONObject().put("order_id", id).put("order_status", 20).put("type", "0"));

		Activity centre = drawer(main, R.id.menu_message);
		MyListView list = centre.findViewById(R.id.MyListView);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		AppTestSupport.idle();
		// Builds the started reason screen from its intent, because Robolectric does not launch it
		// by itself.
		Activity reason = Robolectric.buildActivity(OrderCancelReason.class, next(centre, OrderCancelReason.class)).setup().get();
		AppTestSupport.idle(1000);
		// The reason shows two parts joined by a semicolon, ending with the cancel_reason that was
		// sent.
		assertEquals(String.format(reason.getString(R.string.cancel_reason), "等待时间太长;司机未到"),
				((TextView) reason.findViewById(R.id.tv_reason)).getText().toString());
	}

	/**
	 * The rules the routing rests on: a message for another account is dropped; a quiet cancel (type "0") changes
	 * the order without a notification; a message about an order the app does not hold yet fetches it first.
	 */
	@Test
	public void onlineRoutingDropsOthersKeepsQuietCancelsAndFetchesUnknownOrders() throws Exception {
		Activity login = AppTestSupport.login(server, "13800000002");
		String held = submit(login, 1);
		Activity main = startMain(login);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// cid 10003 is another account; nothing is stored and the order keeps the "0" it was
		// submitted with.
		push("10003", 1002, new JSONObject().put("order_id", held).put("order_status", 20).put("type", "1"));
		assertEquals(List.of(), messages());
		assertEquals("0", new MyOrderingDB(app).onReadDB_ing(app, held).getOrder_status());

		push(UID, 1002, new JSONObject().put("order_id", held).put("order_status", 20).put("type", "0"));
		assertEquals("20", new MyOrderingDB(app).onReadDB_ing(app, held).getOrder_status());
		assertEquals(List.of("1002 " + held + " 0"), messages());
		// Notification 3 is the one every loud push in these tests posts; a quiet cancel posts
		// none.
		assertNull(shadowOf(manager).getNotification(3));
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog instanceof MyTypeDailog);
		}

		String later = submit(main, 1);
		// The later order is not stored locally until a push mentions it.
		assertNull(new MyOrderingDB(app).onReadDB_ing(app, later));
		server.driverSetStatus(later, 2);
		push(UID, 1001, dispatched(later));
		// The 1001 push fetched the unknown order and then stored the driver onto it.
		assertEquals("赵师傅", new MyOrderingDB(app).onReadDB_ing(app, later).getDriver_name());
		assertTrue(notificationText().endsWith("的订单已派发"));
		assertEquals(main.getString(R.string.msg_paidan), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The offline pull at login starts from the id the last pull stored, also one past the int range. The screens are told
	 * to refresh (type 10000) once for the login answer and once when the pull ends.
	 */
	@Test
	public void offlinePullStartsFromAStoredLongId() throws Exception {
		Activity login = AppTestSupport.login(server, "13800000002");
		// 3000000000 is larger than the int maximum, 2147483647, so the pull must read the id as a
		// long.
		SharedPreUtil.putStringValue(app, SharedPreEncryptUtil.start_id, "3000000000");
		startMain(login);
		int refreshes = 0;
		// Counts every broadcast seen since the test began whose type extra is 10000.
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			refreshes += intent.getIntExtra("type", -1) == 10000 ? 1 : 0;
		}
		assertEquals(2, refreshes);
		// The pull leaves the stored start id unchanged.
		assertEquals("3000000000", SharedPreUtil.getStringValue(app, SharedPreEncryptUtil.start_id, "0"));
	}

	/** Opens MainActivity after login, as the host does, and starts the LoginService it asked for. */
	private Activity startMain(Activity login) {
		Activity main = AppTestSupport.next(login);
		Intent service;
		// Skips other started services until LoginService is found; the start intent it carries is
		// reused so the service sees the same extras.
		do {
			service = shadowOf(app).getNextStartedService();
		} while (!service.getComponent().getClassName().equals(LoginService.class.getName()));
		// create and startCommand make the push login happen synchronously, before any push is
		// sent.
		Robolectric.buildService(LoginService.class, service).create().startCommand(0, 1);
		AppTestSupport.idle();
		return main;
	}

	/** Taps a drawer item. */
	private static Activity drawer(Activity main, int id) {
		// A tap instead of performClick, so touch handling in the drawer runs too.
		AppTestSupport.tap(main.findViewById(id));
		return AppTestSupport.next(main);
	}

	/** The push server's part: one online message (evtype 10000) for the account cid. */
	private void push(String cid, int type, JSONObject data) throws Exception {
		// time is the current clock; data is serialized into a string, as the listener expects.
		JSONObject jmsg = new JSONObject().put("type", type).put("time", System.currentTimeMillis()).put("data", data.toString());
		new GMsgListener(app).handleMessage(new JSONObject().put("evtype", 10000).put("cid", cid).put("jmsg", jmsg).toString());
		// Lets fetches, database writes and dialogs finish before the assertions run.
		AppTestSupport.idle(1500);
	}

	private static JSONObject dispatched(String orderId) throws Exception {
		// A dispatch payload with the driver fields the order and the message text take.
		return new JSONObject().put("order_id", orderId).put("order_status", 2).put("driver_id", "20001")
				.put("driver_name", "赵师傅").put("car_NO", "京A12345").put("driver_phone", "13900000001").put("driver_star", 90);
	}

	/** Posts an order as MainActivity's OrderSubmitTask does: public (0) or own expense (1). */
	private static String submit(Context context, int ownExpense) {
		// Fills the same request model the app posts, so the server stores a realistic order.
		Officail_OrderSubmitBuild build = new Officail_OrderSubmitBuild(context);
		build.uid = build.opuid = build.passenger_id = UID;
		// A public order needs a purpose; an own-expense order sends an empty one.
		build.purpose = ownExpense == 0 ? "开会" : "";
		OrderInfo info = new OrderInfo();
		info.vehicle_type_id = "101";
		info.vtype = 1;
		// The appointment time that dialogs and notifications later show.
		info.appoint_time = "2030-01-01 09:00:00";
		info.round_trip = "0";
		info.estimate_cost = 3000;
		info.order_type = 1000;
		info.own_expense = ownExpense;
		build.other_info = info;
		OfficialOrderDetail detail = new OfficialOrderDetail();
		detail.start = new Start();
		detail.start.address = "北京 天安门";
		// Empty locations are enough for submit; only the addresses are shown.
		detail.start.location = new Location();
		detail.end = new End();
		detail.end.address = "北京 国贸";
		detail.end.location = new Location();
		build.order_detail = detail;
		String json = new JsonBuild().setModel(build).getJsonString();
		// Runs the submit request synchronously and returns the server's new order id.
		return ((Officail_OrderSubmit) new Officail_OrderSubmitNet(context, json).getData()).getOrder_id();
	}

	/** The kept messages, newest first, as "type order_id is_read". */
	private List<String> messages() {
		List<String> out = new ArrayList<String>();
		// Reads the kept messages through JmsgDB's own query, then formats each row as "type
		// order_id is_read".
		Cursor c = new JmsgDB(app).onQuery(-1, 100);
		while (c.moveToNext()) {
			out.add(c.getString(c.getColumnIndex("type")) + " " + c.getString(c.getColumnIndex("order_id")) + " "
					+ c.getString(c.getColumnIndex("is_read")));
		}
		// Closing the cursor releases the database before the next read.
		c.close();
		return out;
	}

	private String notificationText() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every notification these pushes post uses id 3, so this reads the latest one.
		Notification notification = shadowOf(manager).getNotification(3);
		return shadowOf(notification).getContentText().toString();
	}

	private static Intent next(Activity from, Class<? extends Activity> expected) {
		// Takes the next activity started from that screen and checks its class; any start that
		// was never consumed would shift later reads.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The last dialog of this kind that is showing. */
	private static <T extends Dialog> T shown(Class<T> kind) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Walks from the newest dialog backwards and skips the dismissed ones, so a dialog that
		// has already closed is never returned.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (kind.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
				return kind.cast(dialogs.get(i));
			}
		}
		// Failing here names the expected dialog type, which is clearer than a later null.
		throw new AssertionError("no " + kind.getSimpleName() + " showing");
	}

	private static void dialogButton(int id) {
		// Targets the newest alert that is showing, which is the confirm dialog the previous step
		// opened.
		shown(MyAlertDailog.class).findViewById(id).performClick();
		AppTestSupport.idle(1000);
	}

	/** Swipes the row left until its menu shows, then taps the menu's first item (delete). */
	private static void swipeDelete(MyListView list, int position) {
		// Turns the data position into a child index by adding the header count and subtracting
		// the first visible row.
		View row = list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		float y = (row.getTop() + row.getBottom()) / 2f, right = row.getRight() - 5;
		// Starts near the right edge at the row's vertical centre.
		touch(list, MotionEvent.ACTION_DOWN, right, y);
		// A small move first, then the long one, so the list recognises a horizontal swipe and
		// opens the menu.
		touch(list, MotionEvent.ACTION_MOVE, right - 40, y);
		touch(list, MotionEvent.ACTION_MOVE, right - 300, y);
		touch(list, MotionEvent.ACTION_UP, right - 300, y);
		// A second down and up at the right edge taps the menu item the swipe revealed there.
		touch(list, MotionEvent.ACTION_DOWN, right, y);
		touch(list, MotionEvent.ACTION_UP, right, y);
		AppTestSupport.idle();
	}

	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		// The event is recycled after dispatch, because obtain takes it from a shared pool.
		e.recycle();
	}
}
