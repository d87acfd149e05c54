/*
 * Drives the drawer's menu screens under Robolectric against a local API server, which is started
 * fresh for each test and stopped after it. Most tests log a member in, tap a drawer entry on the
 * main screen and follow the activity that tap starts. They then check that screen's views, the
 * local stores it fills and the screens it leads to. The clause test instead builds ClauseActivity
 * directly for each of its four page numbers.
 */
package com.dranevo.taxi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranevo.taxi.client.Activity.Menu.AboutActivity;
import com.dranevo.taxi.client.Activity.Menu.ClauseActivity;
import com.dranevo.taxi.client.Activity.Menu.CouponActivity;
import com.dranevo.taxi.client.Activity.Menu.RecommenActivity;
import com.dranevo.taxi.client.Activity.Menu.RecommenContentActivity;
import com.dranevo.taxi.client.Activity.Menu.SetActivity;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.AddressDB;
import com.dranevo.taxi.client.DB.ContactsDB;
import com.dranevo.taxi.client.DB.CouponDB;
import com.dranevo.taxi.client.DB.RecommenDB;
import com.dranevo.taxi.official.R;

import java.io.File;
import java.io.FileOutputStream;

import localserver.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer's coupons, recommend and share, settings, about, terms and help. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
	/**
	 * A new server for each test, so no test reads orders, coupons or users that another one left
	 * behind.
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

	/** Logs the member in and taps the drawer entry; returns the screen it opens. */
	private Activity open(String phone, int entry) throws Exception {
		// login returns the login screen; next follows the activity it started, which is used as
		// the main screen holding the drawer.
		Activity main = AppTestSupport.next(AppTestSupport.login(server, phone));
		AppTestSupport.tap(main.findViewById(entry));
		// Returns whatever the drawer tap started; each caller checks its type before using it.
		return AppTestSupport.next(main);
	}

	@Test
	public void couponsAreListedFromServerAndKept() throws Exception {
		Activity coupons = open("13800000002", R.id.layout_coupon);
		assertTrue(coupons instanceof CouponActivity);
		AppTestSupport.screenshot(coupons, "menu-coupons");
		// the server holds two coupons for this member: both are kept, the one with a known line is listed
		assertEquals(2, new CouponDB(coupons).onReadDB(-1, 10).size());
		ListView list = coupons.findViewById(R.id.MyListView);
		// Header rows are subtracted so that only coupon rows are counted.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
		assertTrue(AppTestSupport.texts(coupons).contains("500"));
		// The title bar's right item opens the clause page with number 3, which the clause test
		// maps to coupon.html.
		AppTestSupport.tap(coupons.findViewById(R.id.tv_right));
		assertEquals(3, AppTestSupport.next(coupons).getIntent().getIntExtra("extra_clause", 0));
	}

	@Test
	public void shareStatisticsShownAndShareNotDone() throws Exception {
		Activity recommend = open("13800000001", R.id.tv_share);
		assertTrue(recommend instanceof RecommenActivity);
		AppTestSupport.screenshot(recommend, "menu-recommend");
		// The obtained amount and the coupon value come from the server's share statistics for
		// this member.
		assertEquals("已获得10元>>", ((TextView) recommend.findViewById(R.id.tv_obtained)).getText().toString());
		assertEquals("￥10", ((TextView) recommend.findViewById(R.id.tv_coupon)).getText().toString());
		AppTestSupport.tap(recommend.findViewById(R.id.btn_share));
		// The WeChat button only exists in the popup that the first tap opened, so it is looked up
		// in the popup's content view.
		AppTestSupport.tap(((RecommenActivity) recommend).mSharePopView.popview.getContentView().findViewById(R.id.btn_share_wx));
		// The share does not complete here, and the app answers with its share_fail toast.
		assertEquals(recommend.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
		AppTestSupport.tap(recommend.findViewById(R.id.tv_obtained));
		Activity users = AppTestSupport.next(recommend);
		assertTrue(users instanceof RecommenContentActivity);
		// Gives the recommended-users screen half a second to load its list before its texts are
		// read.
		AppTestSupport.idle(500);
		// of the two users this member recommended, the one who took the offer is listed and kept
		assertTrue(AppTestSupport.texts(users).contains("13700000001"));
		// Row 0 of the stored recommended users is the same member the list shows.
		assertEquals("13700000001", new RecommenDB(users).onReadDB(-1, 10).get(0).getPhone());
		AppTestSupport.screenshot(users, "menu-recommended");
	}

	@Test
	public void clearCacheEmptiesAddressesAndContacts() throws Exception {
		Activity set = open("13800000002", R.id.tv_set);
		assertTrue(set instanceof SetActivity);
		AppTestSupport.screenshot(set, "menu-set");
		// An address, a contact and an empty cache file are created first, so the clear can be
		// seen to remove each of them.
		new AddressDB(set).onWrite("天安门", "北京", "东城区", 116.39, 39.90, "1");
		new ContactsDB(set).onWrite("李华", "13800000002", "0");
		File cached = new File(set.getCacheDir(), "page.tmp");
		new FileOutputStream(cached).close();
		AppTestSupport.tap(set.findViewById(R.id.btn_clear));
		// Clearing waits for confirmation in a dialog; only its confirm button runs the clear.
		AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
		assertFalse(cached.exists());
		// Both stores are read back with the keys they were written with, "1" for the address and
		// "0" for the contact, and both come back empty.
		assertTrue(new AddressDB(set).readAllDB(set, "1", "").isEmpty());
		assertFalse(new ContactsDB(set).onQuery("0").moveToFirst());
		// The settings screen stays open under About, so its buttons can still be tapped
		// afterwards.
		AppTestSupport.tap(set.findViewById(R.id.btn_about));
		Activity about = AppTestSupport.next(set);
		assertTrue(about instanceof AboutActivity);
		assertTrue(AppTestSupport.texts(about).contains(Value.TEL_KF));
		AppTestSupport.screenshot(about, "menu-about");
		AppTestSupport.tap(set.findViewById(R.id.btn_quit));
		// Quitting also asks for confirmation; once confirmed, the settings screen starts the
		// login screen.
		AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
		assertTrue(AppTestSupport.next(set) instanceof LoginActivity);
	}

	@Test
	public void eachClausePageLoadsItsAsset() throws Exception {
		// Index n - 1 holds the asset expected for clause number n.
		String[] pages = { "clause_kj.html", "clause.html", "coupon.html", "help.html" };
		for (int n = 1; n <= 4; n++) {
			// Built straight from an intent and without a login, since the page depends only on
			// the extra.
			Activity clause = Robolectric.buildActivity(ClauseActivity.class,
					new Intent().putExtra("extra_clause", n)).setup().get();
			WebView web = clause.findViewById(R.id.webView);
			assertEquals("file:///android_asset/" + pages[n - 1], shadowOf(web).getLastLoadedUrl());
			// open throws if the asset is absent, so this proves the loaded URL points to a
			// packaged file.
			clause.getAssets().open(pages[n - 1]).close();
		}
	}
}
