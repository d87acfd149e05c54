/*
 * Exercises the official-car order form on the main screen against a local API server, using one
 * MainActivity built from the intent the login screen started. setUp clears the shared
 * MainAttribute form state before logging in, since that singleton outlives each activity. Helpers
 * feed the form the way its child screens would: fill sets the time, the car class and both
 * addresses through the popups and faked address results, and back hands a child activity's result
 * to the form. Tests then read the form's views, query the server's order lists and local order
 * stores, and follow the screens a submit leads to.
 */
package com.dranevo.taxi.client;

import static com.dranevo.taxi.client.AppTestSupport.idle;
import static com.dranevo.taxi.client.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.taxi.client.Activity.ContactPersonActivity;
import com.dranevo.taxi.client.Activity.FareDetailsActivity;
import com.dranevo.taxi.client.Activity.HistoryContactsActivity;
import com.dranevo.taxi.client.Activity.LeaveMessageActivity;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Activity.UseCouponActivity;
import com.dranevo.taxi.client.Activity.Order.OrderUnprocessed;
import com.dranevo.taxi.client.Activity.Order.StartServiceActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Extra.ExamineMsg;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.ContactsDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.official.R;
import com.example.mydatepicker.wheelview.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import localserver.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The official-car order on the main screen: time, class, start and end, the price, the purpose, the contact and the submit. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
	private LocalApiServer server;
	/**
	 * Kept so tests can replay pause, stop, restart, start and resume, which makes the form read
	 * the orders in progress again.
	 */
	private ActivityController<MainActivity> controller;
	private Activity main;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
		// Resets the form singleton so that a choice left by an earlier test does not show up
		// here.
		MainAttribute.setNull();
		Activity login = AppTestSupport.login(server, "13800000001");
		// The main screen is built from the intent login started rather than taken from login, so
		// the controller can drive its lifecycle.
		controller = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		// Lets the work queued during setup finish before any test reads the screen.
		idle();
		main = controller.get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the screen a tap on the form starts and hands its answer back to the form, as the host does. */
	private Activity open(int id) throws InterruptedException {
		// Taps a form row; next returns the activity that tap started.
		tap(main.findViewById(id));
		return AppTestSupport.next(main);
	}

	private void back(Activity child) {
		// The form's own pending request is reused so that the result reaches it under the request
		// code it chose; the child must already have set its result code and intent.
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	/** The address screen answers a place picked on the map. */
	private void address(int id, String name, double lat, double lng) throws InterruptedException {
		tap(main.findViewById(id));
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		// No address screen runs: the form receives an OK result carrying the name, city, full
		// address and coordinates, as if a place had been picked.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("address_name", name)
				.putExtra("address_city", "北京").putExtra("address_address", "北京市" + name)
				.putExtra("address_latitude", lat).putExtra("address_longitude", lng));
		idle();
	}

	/** Chooses the time (the day after tomorrow, 10:35), the comfort business car, and a trip of 11.1 km due north. */
	private void fill() throws InterruptedException {
		tap(main.findViewById(R.id.timelayout));
		// The date picker is a popup window, read as the application's latest popup; the expected
		// time pairs day index 3 with two days ahead, hour index 11 with 10 and minute index 7
		// with 35.
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) picker.findViewById(R.id.day)).setCurrentItem(3);
		((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(11);
		((WheelView) picker.findViewById(R.id.min)).setCurrentItem(7);
		picker.findViewById(R.id.tv_confirm).performClick();
		((ViewGroup) main.findViewById(R.id.layout_scroll)).getChildAt(0).performClick();
		idle();
		// Clicking the first class entry opens a second popup; its index 1 is the class the fare
		// screen later names 商务轿车(舒适型).
		View classes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) classes.findViewById(R.id.loopview)).setCurrentItem(1);
		classes.findViewById(R.id.tv_confirm).performClick();
		// Gives the form a second to settle after the class is chosen, before the addresses are
		// set.
		idle(1000);
		// Start and end differ by 0.1° of latitude at the same longitude, about 11.12 km due
		// north.
		address(R.id.tv_start, "天安门", 39.9, 116.4);
		address(R.id.tv_end, "奥林匹克公园", 40.0, 116.4);
	}

	private JsonArray serverOrders(String flag) throws Exception {
		// flag goes into the JSON unquoted, as a number; the tests read with 4 after a public
		// submit and with 1 after own-expense submits.
		return AppTestSupport.api(server, "order/passengerorders", "{\"passenger_id\":\"10001\",\"flag\":" + flag + "}").getAsJsonArray("list");
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void chosenClassStartEndAndTimeShowTheServersPrice() throws Exception {
		// Taking 0.1° of latitude as about 11.12 km gives 4.5 × 11.12 = 50.04; 23 minutes is 22.24
		// minutes rounded up, so 25 + 50.04 + 18.4 = 93.44, which is shown as 93.
		fill();
		// class 102: 25 yuan start, 4.5 a km over 11.1 km, 0.8 a minute over 23 minutes at 30 km/h: 93.44 yuan
		assertEquals("93", text(R.id.tv_estimate_price));
		// Submit is enabled once the time, class, start and end are all set.
		assertTrue(main.findViewById(R.id.confirm).isEnabled());
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 2);
		// The expected date is two days from today, formatted the way the form shows it, with the
		// chosen 10:35 after it.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 10:35", text(R.id.tv_time));

		Activity fare = open(R.id.layout_estimate_price);
		assertTrue(fare instanceof FareDetailsActivity);
		// The fare details screen opened from the price row names the class, the price and the 25元
		// start fare.
		assertTrue(AppTestSupport.texts(fare).containsAll(Arrays.asList("商务轿车(舒适型)", "93", "25元")));

		// a public round trip is priced over twice the distance: 22.2 km, 45 minutes
		((CompoundButton) main.findViewById(R.id.cb_wf)).setChecked(true);
		idle();
		// The round trip is 22.24 km, costing 100.08, and 45 minutes (44.48 rounded up), costing
		// 36; 25 + 100.08 + 36 = 161.08 is shown as 161.
		assertEquals("161", text(R.id.tv_estimate_price));
	}

	@Test
	public void publicOrderIsStoredAndAwaitsAudit() throws Exception {
		fill();
		// The switch is left untouched, so this is a public order, and the submit leaves it
		// awaiting audit.
		tap(main.findViewById(R.id.confirm));

		JsonArray pending = serverOrders("4");
		assertEquals(1, pending.size());
		String id = pending.get(0).getAsJsonObject().get("order_id").getAsString();
		assertEquals("102", pending.get(0).getAsJsonObject().get("vehicle_type_id").getAsString());
		// The price is sent in hundredths of a yuan, so 93.44 becomes 9344.
		assertEquals("9344", pending.get(0).getAsJsonObject().get("price").getAsString());
		// The order is also stored locally under its server id, with the start address from the
		// form.
		OfficialOrderList stored = new MyOrderDB(main).onReadDB(main, id);
		assertEquals(Value.STATUS_AUDIT_NO, stored.getAudit_status());
		assertEquals("天安门", stored.getOrderDetail().getStart().getAddress());

		Activity next = AppTestSupport.next(main);
		assertTrue(next instanceof OrderUnprocessed);
		// The awaiting-audit screen is started with examine status 2.
		assertEquals(2, next.getIntent().getIntExtra(ExamineMsg.EXAMINE_STATUS, 0));
	}

	/** After the form is reset, a car request that fails (the class offers no car) puts back no blank car. */
	@Test
	public void aFailedCarRequestAfterAResetKeepsTheFormsCar() {
		MainAttribute form = MainAttribute.getInstance();
		form.onRestoreAttribute();
		// The car type is captured after the reset, so the assertion checks that onRestorePrevCar
		// leaves it unchanged.
		String vtype = form.getVtype();
		form.onRestorePrevCar();
		assertEquals(vtype, form.getVtype());
	}

	@Test
	public void ownExpenseOrderGoesStraightToService() throws Exception {
		// The switch turns the form to own expense, which hides the purpose row; such an order
		// skips audit and goes straight to a trip.
		tap(main.findViewById(R.id.swicthbutton));
		assertEquals(View.GONE, main.findViewById(R.id.layout_message).getVisibility());
		fill();
		tap(main.findViewById(R.id.confirm));

		JsonObject order = serverOrders("1").get(0).getAsJsonObject();
		assertEquals("1", order.get("own_expense").getAsString());
		// Exactly one order is stored locally as in progress.
		assertEquals(1, new MyOrderingDB(main).onReadDB_ing(main, 10, false).size());
		Activity service = AppTestSupport.next(main);
		assertTrue(service instanceof StartServiceActivity);
		// back on the main screen, the order in progress is announced
		controller.pause().stop().restart().start().resume();
		// After the lifecycle replay the form asks again for orders in progress; the wait lets
		// that answer arrive before the prompt is read.
		idle(1000);
		assertEquals("您有1个订单正在进行，点击查看", text(R.id.tv_prompt));
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_prompt).getVisibility());
		// cancelled from the trip screen, with a reason and a note
		tap(service.findViewById(R.id.tv_right));
		Activity cancel = AppTestSupport.next(service);
		((EditText) cancel.findViewById(R.id.et_message)).setText("临时会议");
		// The reason the cancel screen already has selected and the typed note are joined with a
		// semicolon into the cancel_reason text.
		tap(cancel.findViewById(R.id.btn_confirm));
		Activity cancelled = AppTestSupport.next(cancel);
		assertEquals(String.format(cancel.getString(R.string.cancel_reason), "行程有变，不需要用车;临时会议"),
				((TextView) cancelled.findViewById(R.id.tv_reason)).getText().toString());
	}

	@Test
	public void submitIsRefusedWithAFieldMissingOrTooManyOrdersInProgress() throws Exception {
		tap(main.findViewById(R.id.swicthbutton));
		address(R.id.tv_start, "天安门", 39.9, 116.4);
		Button confirm = (Button) main.findViewById(R.id.confirm);
		// With only the start set, the submit stays disabled and shows its plain label with no
		// estimate.
		assertFalse(confirm.isEnabled());
		assertEquals("确认用车", confirm.getText().toString());

		address(R.id.tv_end, "奥林匹克公园", 40.0, 116.4);
		// Exactly maxorder own-expense orders are submitted, and each one reaches the server.
		for (int i = 0; i < Value.maxorder; i++) {
			tap(confirm);
		}
		assertEquals(Value.maxorder, serverOrders("1").size());
		// back on the main screen the orders in progress are read again
		controller.pause().stop().restart().start().resume();
		// The replay refreshes the count of orders in progress, so the next tap is checked against
		// it.
		idle(1000);
		tap(confirm);
		assertEquals("最多同时进行3个订单", ShadowToast.getTextOfLatestToast());
		// The refused tap sends nothing, so the server's count is unchanged.
		assertEquals(Value.maxorder, serverOrders("1").size());
	}

	@Test
	public void tagChosenInLeaveMessageBecomesTheTripPurpose() throws Exception {
		Activity message = open(R.id.layout_message);
		assertTrue(message instanceof LeaveMessageActivity);
		ViewGroup tags = (ViewGroup) message.findViewById(R.id.tagview);
		// The tag at index 1 is 开会, and its text view takes the click.
		tags.getChildAt(1).findViewById(R.id.tv_tag).performClick();
		// The right title item confirms the tag, and back then hands the result to the form.
		tap(message.findViewById(R.id.tv_right));
		back(message);
		assertEquals("开会", text(R.id.tv_message));
		// The chosen purpose is also kept in the form singleton, not only in the view.
		assertEquals("开会", MainAttribute.getInstance().getMessage_GW());
	}

	@Test
	public void contactChosenComesBackToTheForm() throws Exception {
		Activity contact = open(R.id.personlayout);
		assertTrue(contact instanceof ContactPersonActivity);
		((EditText) contact.findViewById(R.id.et_name)).setText("李四");
		((EditText) contact.findViewById(R.id.et_phone)).setText("13900001111");
		tap(contact.findViewById(R.id.btn_confirm));
		back(contact);
		// The form shows the contact as name-phone.
		assertEquals("李四-13900001111", text(R.id.tv_telephone));

		// the contact is kept: the history offers it the next time
		contact = open(R.id.personlayout);
		// The right title item opens the history of kept contacts.
		tap(contact.findViewById(R.id.tv_right));
		Activity history = AppTestSupport.next(contact);
		assertTrue(history instanceof HistoryContactsActivity);
		ListView list = (ListView) history.findViewById(R.id.MyListView);
		// collected in the history, then chosen: it stays collected
		CompoundButton collect = (CompoundButton) list.getAdapter().getView(0, null, list).findViewById(R.id.cb_collection);
		// The checkbox is pressed first, as a finger would, and then clicked, which collects the
		// contact.
		collect.setPressed(true);
		collect.performClick();
		// Choosing the row hands it back; the query for collected contacts ("1") still finds it
		// afterwards.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(new ContactsDB(history).onQuery("1").moveToFirst());
		// The contact screen, not the main screen, started the history, so its own pending request
		// receives the result.
		Intent request = shadowOf(contact).getNextStartedActivityForResult().intent;
		shadowOf(contact).receiveResult(request, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
		assertEquals("李四", ((EditText) contact.findViewById(R.id.et_name)).getText().toString());
	}

	@Test
	public void usableCouponIsOfferedAndCanBeDeclined() throws Exception {
		fill();
		// the member's 8-yuan coupon is preselected and taken off the 93-yuan estimate
		assertEquals("8", text(R.id.tv_coupon_deductible));
		// 93 − 8 = 85 is the estimate shown on the submit button.
		assertEquals("确认用车（预估85元）", text(R.id.confirm));

		Activity coupons = open(R.id.re_coupon);
		assertTrue(coupons instanceof UseCouponActivity);
		idle(100);
		// Exactly one coupon is offered for this order.
		assertEquals(1, ((ListView) coupons.findViewById(R.id.listview)).getAdapter().getCount());
		// The right title item declines the coupon; back hands that choice to the form, which
		// drops the deduction to 0.
		tap(coupons.findViewById(R.id.tv_right));
		back(coupons);
		assertEquals("0", text(R.id.tv_coupon_deductible));
	}
}
