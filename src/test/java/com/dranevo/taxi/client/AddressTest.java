/*
 * Robolectric tests that drive the app's address screens against a local API server, which is
 * started before each test and stopped after it. A typical test logs member 13800000001 in through
 * AppTestSupport and taps a view. It then launches the started activity with next, picks a place,
 * and hands the result back with result, checking what the caller shows. The map and keyword tests
 * first need a network fix in Beijing from locatedMainScreen. The saved-address tests also check
 * the rows AddressDB holds for member "1". Rows are found by walking each row's view tree for an
 * exact text.
 */
package com.dranevo.taxi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranevo.taxi.client.Activity.Address.SelectCityActivity;
import com.dranevo.taxi.client.Activity.login.WelcomeActivity;
import com.dranevo.taxi.client.Bean.City;
import com.dranevo.taxi.client.DB.AddressDB;
import com.dranevo.taxi.official.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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
import org.robolectric.shadows.ShadowToast;

/** Addresses: picking one on the map or by search, the saved addresses and the city picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressTest {
	/**
	 * One server per test, so state written by one test's requests does not reach the next.
	 */
	private LocalApiServer server;

	@Before
	public void setUp() throws Exception {
		// startServer also makes AsyncTasks run at once on the calling thread and clears the click
		// filter, so it has to run before any screen is built.
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The program's start (it starts locating; the device's location is on), the member's login and a fix in Beijing. */
	private Activity locatedMainScreen() {
		// The network provider is switched on in Robolectric's LocationManager before the welcome
		// screen starts locating, so the fix locate() later simulates on that provider has an
		// enabled provider to come from.
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// Built only so it starts locating; its controller is dropped and the screen it opens is
		// not launched.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		Activity main = AppTestSupport.next(AppTestSupport.login(server, "13800000001"));
		// The fix is simulated after login, and idle(1000) lets it and anything it posts within a
		// second run before the main screen is handed back.
		AppTestSupport.locate(39.9050, 116.4250);
		AppTestSupport.idle(1000);
		return main;
	}

	/** The saved addresses, from the drawer of the main screen. */
	private static Activity openSaved(Activity main) {
		main.findViewById(R.id.tv_address).performClick();
		return AppTestSupport.next(main);
	}

	/** Taps the row of the list that shows the given text. */
	private static void tapRow(ListView list, String text) {
		// Each row is made fresh with getView(i, null, list) rather than taken from the list's
		// children, so a row is found even if the list was never laid out; the first match is
		// clicked and the looper run.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (shows(row, text)) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				AppTestSupport.idle();
				return;
			}
		}
		// Reached only when no row matches, so a missing place fails the test and names the text
		// it looked for.
		throw new AssertionError("no row shows " + text);
	}

	/**
	 * Depth-first search of the view tree: a TextView (an EditText included) matches only on its
	 * whole text, so "北京站" does not match "北京西站"; any other non-group view gives false.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView) {
			return text.equals(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** In the address screen: choose the city in its picker, search the keyword, choose the place. */
	private static void pickPlace(Activity edit, String city, String keyword, String place) {
		// The city list opens inside the same activity, which is why its ListView is found through
		// edit. The city is chosen before the keyword is typed, and the returned name carries that
		// city, as in "上海市 外滩" below. Each idle(1000) lets a reply fill its list before a row is
		// tapped.
		edit.findViewById(R.id.layout_city).performClick();
		AppTestSupport.idle(1000);
		tapRow((ListView) edit.findViewById(R.id.citys_list), city);
		((EditText) edit.findViewById(R.id.et_edit)).setText(keyword);
		AppTestSupport.idle(1000);
		tapRow((ListView) edit.findViewById(R.id.listview), place);
	}

	private static List<String> saved(Activity book) {
		List<String> names = new ArrayList<String>();
		ListView list = (ListView) book.findViewById(R.id.MyListView);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each adapter item is read as a Map; an item without "address_name" throws a
			// NullPointerException here.
			names.add(((Map<?, ?>) list.getAdapter().getItem(i)).get("address_name").toString());
		}
		return names;
	}

	/**
	 * Typing "站" after a fix in Beijing lists the three Beijing stations but not "上海站". Picking
	 * "北京西站" sets a result whose name is the city, a space and the place, with coordinates checked
	 * to within 1e-6. The main screen's end field then shows that name once the result is handed
	 * back.
	 */
	@Test
	public void keywordSearchListsPlacesAndReturnsTheChosenOne() {
		Activity main = locatedMainScreen();
		main.findViewById(R.id.tv_end).performClick();
		Activity edit = AppTestSupport.next(main);
		((EditText) edit.findViewById(R.id.et_edit)).setText("站");
		AppTestSupport.idle(1000);
		// texts gathers every visible text of the window, so a failing containsAll prints all of
		// them.
		List<String> texts = AppTestSupport.texts(edit);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("北京站", "北京西站", "北京南站")));
		assertFalse(texts.contains("上海站"));
		tapRow((ListView) edit.findViewById(R.id.listview), "北京西站");
		// The result is read from the edit screen before result() passes it to main, so the extras
		// are checked apart from how main shows them.
		Intent data = shadowOf(edit).getResultIntent();
		assertEquals("北京市 北京西站", data.getStringExtra("address_name"));
		assertEquals(39.8949, data.getDoubleExtra("address_latitude", 0), 1e-6);
		assertEquals(116.3213, data.getDoubleExtra("address_longitude", 0), 1e-6);
		AppTestSupport.result(edit, main);
		assertEquals("北京市 北京西站", ((TextView) main.findViewById(R.id.tv_end)).getText().toString());
	}

	/**
	 * With nothing typed, the list already holds places near the located centre: row 0 is an
	 * address line, and "王府井" further down carries its own latitude back to the start field.
	 */
	@Test
	public void theMapCentreListsThePlacesNearIt() {
		Activity main = locatedMainScreen();
		main.findViewById(R.id.tv_start).performClick();
		Activity edit = AppTestSupport.next(main);
		ListView list = (ListView) edit.findViewById(R.id.listview);
		assertEquals("东城区毛家湾胡同甲13号", getText(list, 0));
		tapRow(list, "王府井");
		Intent data = shadowOf(edit).getResultIntent();
		assertEquals(39.9149, data.getDoubleExtra("address_latitude", 0), 1e-6);
		AppTestSupport.result(edit, main);
		assertEquals("北京市 王府井", ((TextView) main.findViewById(R.id.tv_start)).getText().toString());
	}

	/**
	 * Builds the row at the position and reads its tv_name; a row layout without that view throws
	 * here.
	 */
	private static String getText(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_name)).getText().toString();
	}

	/**
	 * Logged in without a fix: the empty view shows at first. tv_right adds an address; a row tap
	 * edits it, and picking Shanghai replaces the entry, so the list still holds one. A swipe then
	 * deletes it from the list and from AddressDB.
	 */
	@Test
	public void savedAddressIsAddedEditedAndDeleted() {
		Activity book = openSaved(AppTestSupport.next(AppTestSupport.login(server, "13800000001")));
		assertEquals(View.VISIBLE, book.findViewById(R.id.layout_nodata).getVisibility());
		book.findViewById(R.id.tv_right).performClick();
		Activity edit = AppTestSupport.next(book);
		pickPlace(edit, "北京市", "国贸", "国贸");
		AppTestSupport.result(edit, book);
		assertEquals(Arrays.asList("北京市 国贸"), saved(book));
		assertTrue(AppTestSupport.texts(book).contains("北京市 国贸"));

		ListView list = (ListView) book.findViewById(R.id.MyListView);
		// getChildAt(0) relies on the list having laid out its first row; id 0 is passed as the
		// item id.
		list.performItemClick(list.getChildAt(0), 0, 0);
		edit = AppTestSupport.next(book);
		pickPlace(edit, "上海市", "外滩", "外滩");
		AppTestSupport.result(edit, book);
		assertEquals(Arrays.asList("上海市 外滩"), saved(book));

		// Swipe the row left, then tap the delete item the swipe uncovered.
		View row = list.getChildAt(0);
		// y is the row's vertical middle and x sits 10 px in from the list's right edge. The
		// gesture goes down there, moves 100 and then 250 px left, and lifts; a second down and up
		// at the same x taps what the swipe uncovered. Event times run 10 ms apart.
		float y = row.getTop() + row.getHeight() / 2f, right = list.getWidth() - 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, right - 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, right - 250, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, right - 250, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_DOWN, right, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, right, y, 0));
		AppTestSupport.idle(500);
		assertTrue(saved(book).isEmpty());
		assertEquals(View.VISIBLE, book.findViewById(R.id.layout_nodata).getVisibility());
		// Reading the DB directly shows the delete removed the stored row and not only the list
		// row.
		assertTrue(new AddressDB(book).readAllDB(book, "1", "").isEmpty());
	}

	/**
	 * count_collect rows are written straight to AddressDB for member "1", and the assertions
	 * expect that to be 10. Adding one more through the screens shows the cap's toast, and both
	 * the list and the DB stay at 10. onWrite takes longitude 116.4 before latitude 39.9.
	 */
	@Test
	public void theCapRefusesOneMoreSavedAddress() {
		Activity main = AppTestSupport.next(AppTestSupport.login(server, "13800000001"));
		AddressDB db = new AddressDB(main);
		for (int i = 0; i < db.count_collect; i++) {
			db.onWrite("北京市 地址" + i, "北京市", "北京市东城区", 116.4, 39.9, "1");
		}
		Activity book = openSaved(main);
		assertEquals(10, saved(book).size());
		book.findViewById(R.id.tv_right).performClick();
		Activity edit = AppTestSupport.next(book);
		pickPlace(edit, "北京市", "国贸", "国贸");
		AppTestSupport.result(edit, book);
		assertEquals("最多保存10个常用地址", ShadowToast.getTextOfLatestToast());
		assertEquals(10, saved(book).size());
		assertEquals(10, db.readAllDB(book, "1", "").size());
	}

	/** Nothing in the program starts the city picker: the host opens it as the address screen would, for a start. */
	@Test
	public void cityPickerReturnsTheChosenCity() throws Exception {
		// The extras are set as the address screen would set them when opening the picker for a
		// start address.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class)
				.putExtra("extra_editaddress", 1).putExtra("extra_incity", false).putExtra("address_name", "");
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// no city located yet: the picker starts locating
		MyApplication.getInstance().loctionCity = "";
		// The controller is kept so the picker can be taken through pause, stop and destroy at the
		// end.
		ActivityController<SelectCityActivity> controller = Robolectric.buildActivity(SelectCityActivity.class, intent).setup();
		Activity picker = controller.get();
		// The lines come from the server, then the city list is built on a thread of its own.
		for (int i = 0; i < 50 && !MyApplication.getInstance().isCityListComplite(); i++) {
			// Polls at most 50 times 100 ms, about 5 s, running the looper each round so work
			// posted from the building thread lands; it stops early once the list is complete and
			// otherwise falls through to the assertions.
			Thread.sleep(100);
			AppTestSupport.idle();
		}
		((EditText) picker.findViewById(R.id.search_edit)).setText("guangzhou");
		// Lets the search text filter search_list before it is read.
		AppTestSupport.idle();
		ListView results = (ListView) picker.findViewById(R.id.search_list);
		// The pinyin "guangzhou" must match exactly one city, and its name only has to start with
		// "广州".
		assertEquals(1, results.getAdapter().getCount());
		String city = ((City) results.getAdapter().getItem(0)).getCity();
		assertTrue(city, city.startsWith("广州"));
		tapRow(results, city);
		// Tapping the result finishes the picker with the city under "extra_city".
		assertTrue(picker.isFinishing());
		assertEquals(city, shadowOf(picker).getResultIntent().getStringExtra("extra_city"));

		// the closed picker no longer listens: a later fix is located without it
		controller.pause().stop().destroy();
		AppTestSupport.locate(39.9050, 116.4250);
		AppTestSupport.idle(1000);
		// loctionCity is app-wide, so a fix after the picker is destroyed still fills it with
		// "北京市".
		assertEquals("北京市", MyApplication.getInstance().loctionCity);
	}
}
