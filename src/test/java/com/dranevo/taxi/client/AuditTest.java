/*
 * Robolectric tests of auditing against a local API server started before each test. A colleague's
 * order for uid 10002 is submitted straight to the server before member 13800000001, the auditor,
 * opens the list of pending orders. That way the list loads with the order in it. The tests pass
 * or reject from a row or from the order's screen, check the toasts and the history screen, and
 * check what passenger 13800000002 sees afterwards. row reads list rows after populating them,
 * offset past the header views.
 */
package com.dranevo.taxi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dranevo.taxi.official.R;

import localserver.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The auditor: pending orders of the auditor's organisations, pass or reject, the audit history. */
@RunWith(RobolectricTestRunner.class)
public class AuditTest {
	private LocalApiServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A public order of the colleague in organisation 111, below the auditor's 11. */
	private String colleagueOrder() {
		// ownExpense 0 makes the order public with purpose "会议接送" and an estimate of 3500; the
		// returned order id lets a test act on the same order from outside the app.
		return AppTestSupport.submitOrder(RuntimeEnvironment.getApplication(), "10002", "李华", 0, 3500);
	}

	private Activity mainOf(String phone) {
		return AppTestSupport.next(AppTestSupport.login(server, phone));
	}

	/** The auditor's list of pending orders, opened from the drawer. */
	private Activity examine() {
		Activity main = mainOf("13800000001");
		main.findViewById(R.id.layout_examine).performClick();
		return AppTestSupport.next(main);
	}

	/**
	 * populateItems has the list create its child views without a layout pass; getChildAt counts
	 * header views, so the position is shifted past them.
	 */
	private static View row(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.MyListView);
		shadowOf(list).populateItems();
		return list.getChildAt(position + list.getHeaderViewsCount());
	}

	/**
	 * Passing the only pending order empties the list and puts it in the history as passed. The
	 * passenger, logged in afterwards, finds the order waiting for a car.
	 */
	@Test
	public void passedOrderMovesToHistoryAndPassengerSeesIt() {
		colleagueOrder();
		Activity examine = examine();
		assertTrue(AppTestSupport.texts(examine).containsAll(java.util.Arrays.asList("李华", "天安门", "北京站", "会议接送")));

		row(examine, 0).findViewById(R.id.btn_pass).performClick();
		AppTestSupport.idle();
		assertEquals("通过成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, examine.<ListView>findViewById(R.id.MyListView).getAdapter().getCount());

		examine.findViewById(R.id.tv_right).performClick();
		Activity record = AppTestSupport.next(examine);
		assertTrue(AppTestSupport.texts(record).containsAll(java.util.Arrays.asList("李华", "已通过")));

		Activity passenger = mainOf("13800000002");
		passenger.findViewById(R.id.menu_order).performClick();
		assertTrue(AppTestSupport.texts(AppTestSupport.next(passenger)).contains("等待派车"));
	}

	@Test
	public void rejectingOneOrderRecordsTheReason() throws Exception {
		colleagueOrder();
		Activity examine = examine();
		ListView list = (ListView) examine.findViewById(R.id.MyListView);
		// The position handed to performItemClick also counts the headers, as ListView numbers
		// items.
		list.performItemClick(row(examine, 0), list.getHeaderViewsCount(), 0);
		Activity order = AppTestSupport.next(examine);
		order.findViewById(R.id.btn_reject).performClick();
		Dialog reject = ShadowDialog.getLatestDialog();

		reject.findViewById(R.id.btn_cencel).performClick(); // labelled "confirm": an empty reason is refused
		assertEquals(order.getString(R.string.reject_no_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(reject.isShowing());

		((EditText) reject.findViewById(R.id.et_reject)).setText("非工作用途");
		reject.findViewById(R.id.btn_cencel).performClick();
		// idle(1000) lets the reject request and the order screen's finish run before the toast is
		// read.
		AppTestSupport.idle(1000);
		assertEquals("拒绝成功", ShadowToast.getTextOfLatestToast());
		assertTrue(order.isFinishing());

		examine.findViewById(R.id.tv_right).performClick();
		Activity record = AppTestSupport.next(examine);
		assertTrue(AppTestSupport.texts(record).contains("已驳回"));
		list = (ListView) record.findViewById(R.id.MyListView);
		// Opening the rejected order from the history shows the reason typed in the dialog.
		list.performItemClick(row(record, 0), list.getHeaderViewsCount(), 0);
		String shown = String.join("|", AppTestSupport.texts(AppTestSupport.next(record)));
		assertTrue(shown, shown.contains("非工作用途"));
	}

	/**
	 * The auditor's list is loaded before the same order is passed from another device, so the
	 * stale row is still there. Its pass button then gets the server's refusal; operate returns
	 * code 0 for the outside pass.
	 */
	@Test
	public void operatingOnAnOrderAlreadyHandledShowsTheMessage() {
		String id = colleagueOrder();
		Activity main = mainOf("13800000001");
		main.findViewById(R.id.tv_right).performClick(); // the title's entry
		Activity examine = AppTestSupport.next(main);
		assertEquals(0, AppTestSupport.operate(RuntimeEnvironment.getApplication(), "10001", id, 1));

		row(examine, 0).findViewById(R.id.btn_pass).performClick();
		AppTestSupport.idle();
		assertEquals("该订单已由其他审核员处理了，请刷新列表", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Member 13800000002 has no audit rights, so both entries to the audit list are hidden and the
	 * menu text is absent.
	 */
	@Test
	public void passengerWithoutAuthoritySeesNoAuditorEntry() {
		Activity main = mainOf("13800000002");
		assertEquals(View.GONE, main.findViewById(R.id.layout_examine).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tv_right).getVisibility());
		assertFalse(AppTestSupport.texts(main).contains(main.getString(R.string.menu_examine)));
	}
}
