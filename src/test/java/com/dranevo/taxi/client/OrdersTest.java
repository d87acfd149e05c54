/*
 * Covers the my-orders list and the order screens it leads to, against a local API server started
 * for each test, with a member logged in and the main screen open. submit posts an order straight
 * through the SDK's submit request, filling the same fields the form would. The server's
 * driverSetStatus then moves that order to a chosen status, so tests set up their orders without
 * the form. Touch helpers dispatch hand-built MotionEvents to swipe rows and drag the list, and
 * tapRow finds a row by the text it shows. Tests check list contents, deletion, both cancel flows,
 * the service screen's live distance and where a notification tap leads.
 */
package com.dranevo.taxi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranevo.api.gclient.GMsgListener;
import com.dranevo.api.sdk.model.official.passanger.Officail_OrderSubmitBuild;
import com.dranevo.api.sdk.model.official.passanger.Official_MonthlyBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_OrderSubmit;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderDetail;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OrderInfo;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.End;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Start;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Officail_OrderSubmitNet;
import com.dranevo.api.sdk.net.official.passanger.Official_MonthlyNet;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Activity.Menu.MyOrderOfficailActivity;
import com.dranevo.taxi.client.Activity.Order.CancelOrderActivity;
import com.dranevo.taxi.client.Activity.Order.OrderCancelReason;
import com.dranevo.taxi.client.Activity.Order.OrderEvaluationActivity2;
import com.dranevo.taxi.client.Activity.Order.OrderUnprocessed;
import com.dranevo.taxi.client.Activity.Order.StartServiceActivity;
import com.dranevo.taxi.client.Adapter.MyOrderAdapter;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.official.R;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders: list and filter, delete, cancel awaiting audit, cancel with a reason, follow a trip, return and notification. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	private LocalApiServer server;
	private Activity main;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
		// The activity login starts is kept as the main screen; it serves as the context for
		// requests and holds the drawer.
		main = AppTestSupport.next(AppTestSupport.login(server, "13800000002"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Posts an order as the order form's OrderSubmitTask does (public 0, own expense 1); returns its id. */
	private String submit(int ownExpense) {
		Officail_OrderSubmitBuild b = new Officail_OrderSubmitBuild(main);
		// Operator and passenger are both the logged-in member.
		b.opuid = b.passenger_id = MyApplication.getInstance().getUid();
		b.purpose = "会议";
		b.other_info = new OrderInfo();
		b.other_info.vehicle_type_id = "101";
		b.other_info.vtype = b.other_info.vlevel = 1;
		b.other_info.seat_num = 5;
		b.other_info.appoint_time = "2030-01-01 09:00:00";
		b.other_info.round_trip = "0";
		// 4000 is the price a finished order later shows, through FormatUtil.onFormatPrice.
		b.other_info.estimate_cost = 4000;
		b.other_info.estimate_time = 20;
		b.other_info.order_type = 1000;
		b.other_info.own_expense = ownExpense;
		b.order_detail = new OfficialOrderDetail();
		b.order_detail.start = new Start();
		b.order_detail.start.address = "北京市东城区天安门";
		// A driver position pushed at 39.917, 116.397 lies 0.009° north of this start, about 1.0
		// km, which the service test expects to see.
		b.order_detail.start.setLocation(location(39.908, 116.397));
		b.order_detail.end = new End();
		b.order_detail.end.address = "北京市海淀区中关村";
		b.order_detail.end.setLocation(location(39.983, 116.316));
		String json = new JsonBuild().setModel(b).getJsonString();
		// The model is serialised by JsonBuild and posted; the returned order id is what
		// driverSetStatus and the notification use later.
		return ((Officail_OrderSubmit) new Officail_OrderSubmitNet(main, json).getData()).getOrder_id();
	}

	private static Location location(double lat, double lng) {
		Location l = new Location();
		l.lat = lat;
		l.lng = lng;
		return l;
	}

	/** The drawer's "my orders" entry. */
	private Activity openList() throws InterruptedException {
		tap(main.findViewById(R.id.menu_order));
		Activity list = AppTestSupport.next(main);
		// Lets the list's first page load before the caller reads it.
		AppTestSupport.idle();
		return list;
	}

	private static ListView orders(Activity list) {
		return (ListView) list.findViewById(R.id.MyListView);
	}

	/** Taps after a pause, as a user does: the app ignores quicker taps. */
	private static void tap(View v) {
		AppTestSupport.pause();
		v.performClick();
	}

	private static void tapOrder(Activity list, int position) {
		AppTestSupport.pause();
		// Passes the list's child view at that position, so the position counts visible rows from
		// the top.
		orders(list).performItemClick(orders(list).getChildAt(position), position, 0);
	}

	/** Taps the visible list row that shows this text. */
	private static void tapRow(View root, String text) {
		View row = find(root, text);
		// Climbs from the matching text up to the view whose parent is the adapter view, which is
		// the row itself; the text must be visible inside a row.
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		// The adapter view supplies the position and id, so the item click matches a real tap on
		// that row.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		AppTestSupport.idle();
	}

	private static View find(View v, String text) {
		// Hidden subtrees are skipped, so only text a user could see is matched; the first match
		// in depth-first order wins.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		// The instanceof check ends the loop at once for plain views, which have no children to
		// search.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Swipes the row left to show its menu, taps the menu's delete item and confirms the dialog. */
	private static void swipeDelete(Activity list, int position) {
		ListView lv = orders(list);
		View row = lv.getChildAt(position);
		// Aims at the row's vertical middle, 5 px inside the list's right edge.
		float y = row.getTop() + row.getHeight() / 2f, right = lv.getWidth() - 5;
		touch(lv, MotionEvent.ACTION_DOWN, right - 20, y);
		// The finger moves 300 px left in steps to open the row's menu; the tap at the right edge
		// then hits the menu's delete item, which asks for confirmation.
		touch(lv, MotionEvent.ACTION_MOVE, right - 120, y);
		touch(lv, MotionEvent.ACTION_MOVE, right - 320, y);
		touch(lv, MotionEvent.ACTION_UP, right - 320, y);
		touch(lv, MotionEvent.ACTION_DOWN, right, y);
		touch(lv, MotionEvent.ACTION_UP, right, y);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		AppTestSupport.idle();
	}

	/** Drags the list up from its bottom, as a user does to reach its end. */
	private static void dragUp(ListView lv) {
		// Starts 10 px above the bottom and moves up 30 px ten times, 300 px in all.
		float x = lv.getWidth() / 2f, y = lv.getHeight() - 10;
		touch(lv, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 10; i++) {
			touch(lv, MotionEvent.ACTION_MOVE, x, y - i * 30);
		}
		touch(lv, MotionEvent.ACTION_UP, x, y - 300);
		// Gives the next page half a second to arrive.
		AppTestSupport.idle(500);
	}

	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and time stamps share the current uptime, with meta state 0; the event is recycled
		// after dispatch.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void submittedOrdersAreListedAndAFilterNarrowsThem() throws Exception {
		submit(0);
		submit(1);
		Activity list = openList();
		// Both orders, the public one and the own-expense one, are on the first page.
		assertEquals(2, orders(list).getAdapter().getCount());

		// The right title icon opens the status filter; its unprocessed entry leaves only the
		// public order, which is still awaiting audit.
		list.findViewById(R.id.iv_right_sub).performClick();
		AppTestSupport.idle();
		tapRow(list.findViewById(R.id.viewpager), list.getString(R.string.unprocessed_order));
		assertEquals(1, orders(list).getAdapter().getCount());
		assertEquals(Value.STATUS_AUDIT_NO, ((OfficialOrderList) orders(list).getAdapter().getItem(0)).getAudit_status());
	}

	@Test
	public void theEndOfAFullPageLoadsTheNextPage() throws Exception {
		// i runs from 0 to num_all inclusive, so num_all + 1 orders are posted, one more than a
		// page holds.
		for (int i = 0; i <= MyOrderOfficailActivity.num_all; i++) {
			submit(1);
		}
		Activity list = openList();
		// Only a full first page is shown at first.
		assertEquals(MyOrderOfficailActivity.num_all, orders(list).getAdapter().getCount());
		dragUp(orders(list));
		dragUp(orders(list));
		// After dragging to the end, the one order beyond the first page is appended.
		assertEquals(MyOrderOfficailActivity.num_all + 1, orders(list).getAdapter().getCount());
	}

	@Test
	public void aFinishedOrderIsDeletedAndOneInProgressIsRefused() throws Exception {
		String done = submit(0);
		// Status 10 makes this the finished order, and the monthly request below pays it.
		server.driverSetStatus(done, 10);
		Official_MonthlyBuild pay = new Official_MonthlyBuild(main);
		pay.passenger_id = MyApplication.getInstance().getUid();
		pay.order_id = done;
		new Official_MonthlyNet(main, new JsonBuild().setModel(pay).getJsonString());
		String going = submit(1);
		// Status 2 puts the own-expense order in progress.
		server.driverSetStatus(going, 2);
		Activity list = openList();

		// Row 0 is the order in progress, whose delete is refused with ordering_no_delete; row 1
		// is the finished one, which is deleted.
		swipeDelete(list, 0);
		assertEquals(list.getString(R.string.ordering_no_delete), ShadowToast.getTextOfLatestToast());
		swipeDelete(list, 1);
		assertEquals(list.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, orders(list).getAdapter().getCount());

		// A freshly opened list also shows one order, so the deletion held beyond this screen.
		Activity again = openList();
		assertEquals(1, orders(again).getAdapter().getCount());
	}

	/** The list first shows the stored orders, which keep no price detail: a finished one shows its price all the same. */
	@Test
	public void aStoredFinishedOrderShowsItsPrice() throws Exception {
		server.driverSetStatus(submit(0), 10);
		Activity list = openList(); // the list is stored as it loads
		// Reads back what the list stored while loading and builds a row from it with the list's
		// own adapter.
		ArrayList<OfficialOrderList> stored = new MyOrderDB(list).onReadDB(list, MyOrderOfficailActivity.num_all);
		View row = new MyOrderAdapter(list, stored).getView(0, null, orders(list));
		// The stored finished order shows its estimate_cost of 4000, formatted.
		assertEquals(FormatUtil.onFormatPrice("4000"), ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
	}

	/** The main screen asks for the orders in progress; none is the answer, and the stored order list stays, purpose and all. */
	@Test
	public void noOrderInProgressKeepsTheStoredOrders() throws Exception {
		submit(0);
		// Opening the list stores the order locally.
		openList();
		// A second main screen is built; its request for orders in progress gets none back.
		Robolectric.buildActivity(MainActivity.class, new Intent(main, MainActivity.class)).setup();
		AppTestSupport.idle();
		List<OfficialOrderList> stored = new MyOrderDB(main).onReadDB(main, MyOrderOfficailActivity.num_all);
		assertEquals(1, stored.size());
		// The purpose posted as 会议 survives in the stored order's vehicle detail.
		assertEquals("会议", stored.get(0).getVehicleDetail().getPurpose());
	}

	@Test
	public void anOrderAwaitingAuditIsCancelledAndShownCancelled() throws Exception {
		submit(0);
		Activity list = openList();
		tapOrder(list, 0);
		Activity pending = AppTestSupport.next(list);
		assertTrue(pending instanceof OrderUnprocessed);
		// The right title item asks to cancel, and the dialog's confirm sends the cancel.
		pending.findViewById(R.id.tv_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		AppTestSupport.idle();
		Activity cancelled = AppTestSupport.next(pending);
		assertTrue(cancelled instanceof OrderCancelReason);
		assertEquals(cancelled.getString(R.string.order_canceled), ((TextView) cancelled.findViewById(R.id.tv_reason)).getText().toString());
		// No driver had been sent, so the no_driver text shows.
		assertTrue(AppTestSupport.texts(cancelled).contains(cancelled.getString(R.string.no_driver)));

		Activity again = openList();
		// A freshly opened list shows the order with the cancelled status.
		assertTrue(AppTestSupport.texts(again).contains(again.getString(R.string.order_status_cancel)));
	}

	@Test
	public void aChosenReasonIsSentWhenCancellingAnOrderInService() throws Exception {
		String id = submit(1);
		server.driverSetStatus(id, 2);
		Activity list = openList();
		tapOrder(list, 0);
		Activity service = AppTestSupport.next(list);
		service.findViewById(R.id.tv_right).performClick();
		Activity cancel = AppTestSupport.next(service);
		assertTrue(cancel instanceof CancelOrderActivity);
		// The reason row is picked by its visible text.
		tapRow(cancel.findViewById(R.id.listview), "等待时间太长");
		((EditText) cancel.findViewById(R.id.et_message)).setText("司机未到");
		cancel.findViewById(R.id.btn_confirm).performClick();
		AppTestSupport.idle();
		Activity cancelled = AppTestSupport.next(cancel);
		AppTestSupport.idle();
		// The chosen reason and the typed note are joined with a semicolon.
		assertEquals(String.format(cancel.getString(R.string.cancel_reason), "等待时间太长;司机未到"),
				((TextView) cancelled.findViewById(R.id.tv_reason)).getText().toString());
	}

	@Test
	public void anOrderTheDispatchCentreCancelledShowsItsDriver() throws Exception {
		server.driverSetStatus(submit(1), 23); // after a driver was sent
		Activity list = openList();
		tapOrder(list, 0);
		Activity cancelled = AppTestSupport.next(list);
		assertTrue(cancelled instanceof OrderCancelReason);
		// The sent driver's name shows, and the no_driver text does not.
		assertTrue(AppTestSupport.texts(cancelled).contains("赵师傅"));
		assertFalse(AppTestSupport.texts(cancelled).contains(cancelled.getString(R.string.no_driver)));
	}

	@Test
	public void theServiceScreenShowsTheStateAndFollowsTheDriver() throws Exception {
		String id = submit(1);
		server.driverSetStatus(id, 2);
		// The login service is created and started before the service screen opens.
		Robolectric.buildService(LoginService.class).create().startCommand(0, 1);
		Activity list = openList();
		tapOrder(list, 0);
		Activity service = AppTestSupport.next(list);
		assertTrue(service instanceof StartServiceActivity);
		List<String> texts = AppTestSupport.texts(service);
		assertTrue(texts.contains(service.getString(R.string.service_state_assigned)));
		assertTrue(texts.contains("赵师傅"));
		TextView distance = (TextView) service.findViewById(R.id.tv_distance);
		// Until a driver position arrives, the distance is not shown.
		assertFalse(distance.isShown());

		// A push_position message is handed to the listener directly, with the driver at 39.917,
		// 116.397, about 1.0 km north of the start, so it shows as 1.0.
		new GMsgListener(main.getApplicationContext()).handleMessage(
				"{\"evtype\":1,\"sn\":\"push_position\",\"jmsg\":{\"lat\":39.917,\"lng\":116.397}}");
		AppTestSupport.idle();
		assertEquals(String.format(service.getString(R.string.service_distance), 1.0), distance.getText().toString());
	}

	@Test
	public void onReturnTheOrdersAreRefreshedAndANotificationTapRoutesByStatus() throws Exception {
		String id = submit(1);
		server.driverSetStatus(id, 2);
		Activity list = openList();
		tapOrder(list, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		// The service screen is built from the intent the list started, so its controller can stop
		// it and bring it back.
		ActivityController<StartServiceActivity> service = Robolectric.buildActivity(StartServiceActivity.class, intent).setup();
		AppTestSupport.idle();
		service.pause().stop();
		// While the screen is stopped the order moves to status 10 and isActive is cleared;
		// resuming then refreshes the order.
		server.driverSetStatus(id, 10);
		Value.isActive = false;
		service.start().resume();
		AppTestSupport.idle();

		// the tap starts the app cold: no main screen has run in its process yet
		MainActivity.context = null;
		// A notification tap for this order, not marked as unprocessed.
		Intent tap = new Intent(main, MainActivity.class).putExtra("extra_notification", 1)
				.putExtra("extra_notification_orderid", id).putExtra("extra_notification_isunprocessed", false);
		Activity fromNotification = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
		Intent next = shadowOf(fromNotification).getNextStartedActivity();
		// With the order at status 10, the cold-started main screen routes straight to the
		// evaluation screen.
		assertEquals(OrderEvaluationActivity2.class.getName(), next.getComponent().getClassName());
	}

}
