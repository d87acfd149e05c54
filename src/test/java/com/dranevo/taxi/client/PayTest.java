/*
 * Robolectric tests that drive the colleague's finished trips through the pay and rating screen
 * against a local API server, which is started fresh before each test and stopped after it. The
 * finishedOrder helper places a trip and moves it to status 10, and openFromOrderList logs in and
 * opens the newest order. Each test then pays monthly, splits the cost, or picks a payment method,
 * rates the driver, or feeds trip-ended pushes. It checks the title, texts, stored order status,
 * started intents and toasts that result.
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dranevo.api.gclient.GMsgListener;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Activity.Order.OrderEvaluationActivity2;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.widget.SlidingCard2.DiscoverContainerView;
import com.dranevo.taxi.official.R;

import java.util.List;
import java.util.Locale;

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

/** Paying for a finished trip and rating the driver on OrderEvaluationActivity2. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	/**
	 * One server per test, so orders placed by one test never show up in another test's order
	 * list.
	 */
	private LocalApiServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A finished trip of the colleague: submitted, passed by the auditor when public, driven to its end. */
	private String finishedOrder(int ownExpense) {
		// Orders the colleague (uid 10002) a trip estimated at 3500, which the pay screen later
		// shows as "35".
		String id = AppTestSupport.submitOrder(RuntimeEnvironment.getApplication(), "10002", "李华", ownExpense, 3500);
		// A public order (ownExpense 0) needs the auditor 10001 to pass it first; operate must
		// answer 0, or the driver steps below would act on an order that was never passed.
		if (ownExpense == 0)
			assertEquals(0, AppTestSupport.operate(RuntimeEnvironment.getApplication(), "10001", id, 1));
		// The driver moves the order to status 2 and then to 10; the pay screen opens only for a
		// trip at status 10, the value the trip-ended push also carries.
		server.driverSetStatus(id, 2);
		server.driverSetStatus(id, 10);
		return id;
	}

	/** The colleague opens the newest order from the order list, as the user taps it. */
	private Activity openFromOrderList() throws Exception {
		// Logs in as 13800000002, the colleague's phone, so the order list holds the orders placed
		// for 10002.
		Activity main = AppTestSupport.next(AppTestSupport.login(server, "13800000002"));
		main.findViewById(R.id.menu_order).performClick();
		Activity orders = AppTestSupport.next(main);
		// Row 0 is the newest order, which is why tests that place several trips open the one
		// placed last.
		tap(orders, R.id.MyListView, 0, 0);
		return AppTestSupport.next(orders);
	}

	/**
	 * Taps a row of a ListView the way a user would. A parentId of 0 searches the whole window,
	 * and any other id first narrows the search to that view, because the organisation screen has
	 * several lists sharing one id.
	 */
	private static void tap(Activity screen, int listId, int parentId, int position) {
		View root = parentId == 0 ? screen.getWindow().getDecorView() : screen.findViewById(parentId);
		ListView list = (ListView) root.findViewById(listId);
		// Robolectric does not lay out list rows by itself; without populateItems, getChildAt
		// would return null.
		shadowOf(list).populateItems();
		// Moves the position past any header rows, so that position 0 always means the first data
		// row.
		position += list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(position), position, 0);
		AppTestSupport.idle();
	}

	private static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
	}

	/** Official monthly billing: the pay step, then the apportion step with no organisations. */
	private static void payMonthly(Activity pay) {
		// The first tap confirms the pay step and the second confirms the apportion step with no
		// organisations chosen; both are needed before the screen shows the finish title.
		pay.findViewById(R.id.btn_confirm).performClick();
		pay.findViewById(R.id.btn_confirm).performClick();
		// Gives the pay request a second of looper time to finish before the title is read.
		AppTestSupport.idle(1000);
	}

	@Test
	public void monthlyBillingSettlesFinishedOrder() throws Exception {
		String id = finishedOrder(0);
		Activity pay = openFromOrderList();
		assertEquals(pay.getString(R.string.title_pay), title(pay));
		// The driver's name and plate come from the server's fixtures, and "35" is the 3500 passed
		// to submitOrder.
		assertTrue(AppTestSupport.texts(pay).containsAll(java.util.Arrays.asList("赵师傅", "京A12345", "35", "公务支付")));
		pay.findViewById(R.id.ib_sjtel).performClick();
		// The phone button starts a dial intent for the driver's number rather than placing a
		// call.
		assertEquals("tel:13900000001", shadowOf(pay).getNextStartedActivity().getDataString());

		payMonthly(pay);
		assertEquals(pay.getString(R.string.title_pay_finish), title(pay));
		assertEquals(pay.getString(R.string.pay_way_gongwu), ((TextView) pay.findViewById(R.id.tv_need_pay)).getText());
		// After a monthly payment the locally stored order reads status "100".
		assertEquals("100", new MyOrderDB(pay).onReadDB(pay, id).getOrder_status());
	}

	@Test
	public void aaSplitOverTwoOrganisationsSettlesIt() throws Exception {
		finishedOrder(0);
		Activity pay = openFromOrderList();
		// The first confirm moves to the apportion step, where the add-organisation button
		// appears.
		pay.findViewById(R.id.btn_confirm).performClick();
		pay.findViewById(R.id.btn_addOrganization).performClick();
		Activity organisation = AppTestSupport.next(pay);
		// two people of the colleague's own department, which the tree preselects
		organisation.findViewById(R.id.tv_right2).performClick();
		AppTestSupport.idle(600);
		// Row 1 of the count list picks two people in the preselected department.
		tap(organisation, R.id.lv_num, 0, 1);
		organisation.findViewById(R.id.btn_add).performClick();
		AppTestSupport.idle(600);
		// one person of 预算处 under 财务局
		organisation.findViewById(R.id.tv_right2).performClick();
		AppTestSupport.idle(600);
		// Chooses the second bureau in lv_ju and then the first department in lv_bu, which is
		// 财务局-预算处 according to the assertion below.
		tap(organisation, R.id.lv_org, R.id.lv_ju, 1);
		tap(organisation, R.id.lv_org, R.id.lv_bu, 0);
		tap(organisation, R.id.lv_num, 0, 0);
		organisation.findViewById(R.id.btn_add).performClick();
		AppTestSupport.idle(600);
		assertTrue(AppTestSupport.texts(organisation).containsAll(java.util.Arrays.asList("行政局-综合处", "2人", "财务局-预算处", "1人")));
		organisation.findViewById(R.id.confirm).performClick();
		// Hands the organisation screen's result back to the pay screen by hand, because the two
		// activities are not linked by a real task stack.
		shadowOf(pay).receiveResult(organisation.getIntent(), shadowOf(organisation).getResultCode(),
				shadowOf(organisation).getResultIntent());
		// Traced: 35 split over 3 people is 11.67 each, shown as 11.7.
		assertEquals("共2个机构3人分摊，每人11.7元", ((TextView) pay.findViewById(R.id.tv_cost_apportion_content)).getText());

		pay.findViewById(R.id.btn_confirm).performClick();
		// The split asks for confirmation in a dialog, and that dialog's own confirm button has to
		// be pressed.
		TextView confirm = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm);
		assertEquals("确定", confirm.getText().toString()); // confirms the split, cancels nothing
		confirm.performClick();
		AppTestSupport.idle(1000);
		assertEquals(pay.getString(R.string.title_pay_finish), title(pay));
		pay.findViewById(R.id.tv_apportion_detail).performClick();
		AppTestSupport.idle(1000);
		List<String> shown = AppTestSupport.texts(pay);
		// 综合处 pays for two people, 2 × 11.67 = 23.3, and 预算处 pays for one, 11.7.
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("23.3元", "11.7元")));

		// the auditor of 行政局 is charged 综合处's share only
		Activity main = AppTestSupport.next(AppTestSupport.login(server, "13800000001"));
		main.findViewById(R.id.layout_examine).performClick();
		// The auditor's monthly total shows 23, the 23.3 share without its decimal.
		assertTrue(AppTestSupport.texts(AppTestSupport.next(main)).contains("本月已累计金额： 23元"));
	}

	@Test
	public void alipayThroughTheStandInLeavesItUnpaid() throws Exception {
		// An own-expense trip (1) skips the auditor and offers 支付宝支付 and 线下支付.
		finishedOrder(1);
		Activity pay = openFromOrderList();
		assertTrue(AppTestSupport.texts(pay).containsAll(java.util.Arrays.asList("支付宝支付", "线下支付")));
		// Paying with the default method leaves the title as title_pay and changes the button to
		// confirm_pay2, so the order is still unpaid.
		pay.findViewById(R.id.btn_confirm).performClick();
		AppTestSupport.idle(1000);
		assertEquals(pay.getString(R.string.title_pay), title(pay));
		assertEquals(pay.getString(R.string.confirm_pay2), ((TextView) pay.findViewById(R.id.btn_confirm)).getText());

		// Row 1 of the payment list is the offline option.
		tap(pay, R.id.listview_pay, 0, 1); // offline: wait for the driver
		pay.findViewById(R.id.btn_confirm).performClick();
		String dialog = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString(); // MyAlertDailog puts the content there
		assertTrue(dialog, dialog.contains("线下收款"));
		pay.finish();
		// Reopening the order from the list still lands on the pay title, which shows the order
		// stayed unpaid.
		assertEquals(pay.getString(R.string.title_pay), title(openFromOrderList()));
	}

	/** Touching the rating bar starts the evaluation, as a finger on the stars does. */
	private static void touchStars(Activity screen) {
		// Both times are uptimeMillis, matching the clock the view system uses for events.
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent; the bar reacts to the touch starting and switches the button
		// from reordering to rating.
		screen.findViewById(R.id.rb_rating_b).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		AppTestSupport.idle();
	}

	@Test
	public void ratingWithCommentIsStoredAndShownOnReopening() throws Exception {
		finishedOrder(0);
		Activity screen = openFromOrderList();
		payMonthly(screen);
		touchStars(screen);
		((RatingBar) screen.findViewById(R.id.rb_rating_b)).setRating(4);
		((EditText) screen.findViewById(R.id.et_message)).setText("司机很准时");
		((EditText) screen.findViewById(R.id.et_message)).onEditorAction(EditorInfo.IME_ACTION_DONE); // the keyboard's action key
		// With the stars touched, confirm submits the rating and the comment instead of
		// reordering.
		screen.findViewById(R.id.btn_confirm).performClick();
		AppTestSupport.idle(1500);
		assertEquals(screen.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
		screen.finish();

		Activity reopened = openFromOrderList();
		// On reopening, the stored comment shows in the read-only et_message2 instead of the
		// editable field.
		assertEquals("司机很准时", ((TextView) reopened.findViewById(R.id.et_message2)).getText().toString());
		assertEquals(4f, ((RatingBar) reopened.findViewById(R.id.rb_rating_b)).getRating(), 0.01f);
		// tv_rating shows the driver's rating as one decimal.
		assertEquals("4.0", ((TextView) reopened.findViewById(R.id.tv_rating)).getText()); // the driver's stars now
		touchStars(reopened);
		// A trip that has already been rated keeps the reorder label even after the stars are
		// touched again.
		assertEquals(reopened.getString(R.string.agin_xiadan), ((TextView) reopened.findViewById(R.id.btn_confirm)).getText());
	}

	/** The driver drops the colleague off a second trip while the first one's rating is shown: that trip can be rated. */
	@Test
	public void aTripFinishedAfterRatingIsShownAndCanBeRated() throws Exception {
		// The earlier trip, which is later reported ended by a push while the newest one is on
		// screen.
		String second = finishedOrder(0);
		finishedOrder(0); // the newest, opened from the list
		Activity screen = openFromOrderList();
		payMonthly(screen);
		touchStars(screen);
		((RatingBar) screen.findViewById(R.id.rb_rating_b)).setRating(5);
		screen.findViewById(R.id.btn_confirm).performClick();
		AppTestSupport.idle(1500);

		// Starting LoginService performs the push client's login, which the screen needs before it
		// accepts the trip-ended push.
		Robolectric.buildService(LoginService.class).create().startCommand(0, 1); // the push client's login
		offCar(screen, second);
		touchStars(screen);
		// The card the push added is unrated, so touching its stars offers submit_evaluation.
		assertEquals(screen.getString(R.string.submit_evaluation), ((TextView) screen.findViewById(R.id.btn_confirm)).getText());
	}

	/** The push server tells the colleague that a trip ended (1006). */
	private static void offCar(Activity screen, String orderId) throws Exception {
		// data is a JSON string nested inside jmsg, not a nested object, which is the form
		// GMsgListener parses.
		JSONObject jmsg = new JSONObject().put("type", 1006).put("time", System.currentTimeMillis())
				.put("data", new JSONObject().put("order_id", orderId).put("order_status", 10).toString());
		// evtype 10000 is an online message, and cid must be the colleague's account; PushTest
		// shows that messages for another cid are dropped.
		new GMsgListener(screen.getApplicationContext()).handleMessage(
				new JSONObject().put("evtype", 10000).put("cid", "10002").put("jmsg", jmsg).toString());
		// Lets the order fetch and the new card settle before the caller reads the screen.
		AppTestSupport.idle(1500);
	}

	/** Trips that end while one is being paid stack as cards; back takes the top one away, and the next trip stacks again. */
	@Test
	public void backTakesTheTopCardAwayAndTheNextTripStacksAgain() throws Exception {
		// Three finished trips: first and second arrive later by push while the third is open.
		String first = finishedOrder(0), second = finishedOrder(0);
		finishedOrder(0); // the newest, opened from the list
		Activity screen = openFromOrderList();
		Robolectric.buildService(LoginService.class).create().startCommand(0, 1);
		offCar(screen, second);
		offCar(screen, first);
		DiscoverContainerView cards = (DiscoverContainerView) screen.findViewById(R.id.contentview);
		// After two trip-ended pushes, the container holds two cards.
		assertEquals(2, cards.getChildCount());
		((OrderEvaluationActivity2) screen).onBack();
		// onBack removes only the top card and leaves the screen open.
		assertEquals(1, cards.getChildCount());
		// A fourth trip, ended by push, stacks again and brings the count back to two.
		offCar(screen, finishedOrder(0));
		assertEquals(2, cards.getChildCount());
	}

	/** A phone set to a language that writes decimals with a comma shows the driver's stars as well. */
	@Test
	public void driverStarsShowOnAPhoneThatWritesDecimalsWithAComma() throws Exception {
		finishedOrder(0);
		// The default locale is saved so the finally block can restore it; otherwise the German
		// locale would leak into later tests in the same JVM.
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			Activity screen = openFromOrderList();
			payMonthly(screen);
			// The rating must read with a dot, "4.5", even though the German locale writes
			// decimals with a comma.
			assertEquals("4.5", ((TextView) screen.findViewById(R.id.tv_rating)).getText());
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void withoutTouchingTheStarsTheButtonReordersInsteadOfRating() throws Exception {
		finishedOrder(0);
		Activity screen = openFromOrderList();
		payMonthly(screen);
		((EditText) screen.findViewById(R.id.et_message)).setText("没有评分");
		screen.findViewById(R.id.btn_confirm).performClick();
		AppTestSupport.idle(1500);
		// Confirm without touching the stars starts MainActivity with extra_agin_xiadan set, a new
		// order, instead of submitting.
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("extra_agin_xiadan", false));
		// No submit_success toast, so no rating was sent.
		assertFalse(screen.getString(R.string.submit_success).equals(ShadowToast.getTextOfLatestToast()));
	}
}
