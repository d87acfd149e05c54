/*
 * Robolectric tests of the main screen against a local API server, which is started before each
 * test after MainAttribute.setNull runs. After login the tests check the user, role, pending-audit
 * count, and the lines stored in LineDB. They tap each drawer item and check the activity it
 * starts, and they dial customer service. They also check how a location fix is handled: it fills
 * the start after a login from the main screen, and it raises the no-network dialog when there is
 * no active network. Taps go through AppTestSupport.tap, which clears the click filter first so
 * quick successive taps are not dropped.
 */
package com.dranevo.taxi.client;

import static com.dranevo.taxi.client.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Activity.Address.AddressActivity;
import com.dranevo.taxi.client.Activity.Menu.CouponActivity;
import com.dranevo.taxi.client.Activity.Menu.MessageActivity;
import com.dranevo.taxi.client.Activity.Menu.MyOrderActivity;
import com.dranevo.taxi.client.Activity.Menu.MyOrderOfficailActivity;
import com.dranevo.taxi.client.Activity.Menu.RecommenActivity;
import com.dranevo.taxi.client.Activity.Menu.SetActivity;
import com.dranevo.taxi.client.Activity.Menu.UnprocessedActivity;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.Activity.login.WelcomeActivity;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.official.R;

import localserver.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: what it loads in the background, its drawer, and calling customer service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
	private LocalApiServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
		MainAttribute.setNull();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * One order from the auditor's colleague is posted as a raw JSON request before login, so the
	 * count badge reads "1"; the server's three lines end up in LineDB. The phone field shows the
	 * user as "name-phone".
	 */
	@Test
	public void mainScreenLoadsLinesUserAndPendingAudits() throws Exception {
		// a colleague in the auditor's department asks for a car
		AppTestSupport.api(server, "org/order_submit", "{\"passenger_id\":\"10002\",\"other_info\":{\"vehicle_type_id\":\"101\"},"
				+ "\"order_detail\":{\"start\":{\"address\":\"a\"},\"end\":{\"address\":\"b\"}}}");
		Activity main = AppTestSupport.next(AppTestSupport.login(server, "13800000001"));
		// Writes target/screens/main.png for a look at the loaded screen; nothing is asserted on
		// it.
		AppTestSupport.screenshot(main, "main");

		assertEquals("张明", text(main, R.id.tv_real_name));
		assertEquals("行政局审核员", text(main, R.id.tv_role_name));
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_examine).getVisibility());
		assertEquals("1", text(main, R.id.tv_ordercount));
		assertEquals(3, new LineDB(main).readAllDB().size());
		// the form of the official-car page, with the user as the passenger
		assertEquals("张明-13800000001", text(main, R.id.tv_telephone));
	}

	@Test
	public void drawerItemsOpenTheirScreens() throws Exception {
		Activity main = AppTestSupport.next(AppTestSupport.login(server, "13800000001"));
		int[] items = { R.id.menu_order, R.id.menu_message, R.id.layout_examine, R.id.tv_address, R.id.layout_coupon, R.id.tv_myorder,
				R.id.tv_share, R.id.tv_set };
		Class<?>[] screens = { MyOrderOfficailActivity.class, MessageActivity.class, UnprocessedActivity.class, AddressActivity.class,
				CouponActivity.class, MyOrderActivity.class, RecommenActivity.class, SetActivity.class };
		for (int i = 0; i < items.length; i++) {
			tap(main.findViewById(items[i]));
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void customerServiceIsDialled() throws Exception {
		Activity main = AppTestSupport.next(AppTestSupport.login(server, "13800000001"));
		// the first tap readies the item, the second dials
		tap(main.findViewById(R.id.tv_kftel));
		tap(main.findViewById(R.id.tv_kftel));
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test
	public void afterLoggingInFromTheMainScreenALocationFixFillsTheStart() throws Exception {
		MainActivity.isLocation = false;
		Activity welcome = AppTestSupport.launch(); // the splash starts locating
		SharedPreUtil.putBooleanValue(welcome, SharedPreEncryptUtil.isFirstIn, false);
		AppTestSupport.idle(4000);
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
		AppTestSupport.idle();
		tap(c.get().findViewById(R.id.title_bar).findViewById(R.id.iv_left));
		assertEquals(LoginActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
		// the login's intent reaches the singleTask main screen already running
		c.newIntent(shadowOf(AppTestSupport.login(server, "13800000002")).getNextStartedActivity());
		AppTestSupport.idle();
		AppTestSupport.locate(31.235, 121.48);
		AppTestSupport.idle();
		assertTrue(text(c.get(), R.id.tv_start), text(c.get(), R.id.tv_start).startsWith("上海市 "));
	}

	@Test
	public void locatingWithoutANetworkOffersTheNetworkSettings() throws Exception {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Robolectric.buildActivity(WelcomeActivity.class).setup(); // the splash starts locating
		Activity main = AppTestSupport.next(AppTestSupport.login(server, "13800000001"));
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AppTestSupport.locate(39.9050, 116.4250);
		AppTestSupport.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog != null && dialog.isShowing());
		assertTrue(AppTestSupport.texts(dialog).contains(main.getString(R.string.mydailog_content_nonet)));
	}
}
