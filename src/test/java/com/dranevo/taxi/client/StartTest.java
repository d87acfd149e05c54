/*
 * Robolectric tests that walk the app's start from the splash screen. setUp gives each test its
 * own local API server, which tearDown stops, and tests publish versions on it to bring up the
 * update dialogs. Screens are driven through AppTestSupport's launch, afterSplash and next.
 * Dialogs are read from ShadowDialog, and started or stopped services from the shadows, whose
 * queues are consumed by each read. The private helpers fake connectivity changes, pick out a
 * started service by class and mark the user as returning.
 */
package com.dranevo.taxi.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Guide.GuideActivity;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Service.TimeService;
import com.dranevo.taxi.client.Service.TokenService;
import com.dranevo.taxi.client.Service.UpgradeService;
import com.dranevo.taxi.official.R;
import com.gim.client;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import localserver.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The app's start: splash, first-run guide, update check, server time, location and network changes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * These are the bytes the server serves as the package; the downloaded file must match them
	 * byte for byte.
	 */
	private static final byte[] PACKAGE = "release 2.0".getBytes(StandardCharsets.UTF_8);
	private LocalApiServer server;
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
	public void firstRunShowsTheGuideOnceThenTheMainScreen() {
		Activity welcome = AppTestSupport.launch();
		assertNull("the server's version is the app's: no update offered", ShadowDialog.getLatestDialog());
		Activity guide = AppTestSupport.afterSplash(welcome);
		assertTrue(guide instanceof GuideActivity);
		((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
		AppTestSupport.idle();
		guide.findViewById(R.id.btn_start).performClick();
		assertTrue(AppTestSupport.next(guide) instanceof MainActivity);

		// A second launch goes straight to MainActivity, so finishing the guide once must have
		// been remembered.
		assertTrue(AppTestSupport.afterSplash(AppTestSupport.launch()) instanceof MainActivity);
	}

	@Test
	public void offeredUpdateDownloadsThePublishedPackage() throws Exception {
		// Flag 0 gives the optional dialog with a confirm button; the forced-update test passes 1
		// and gets a single button.
		server.publishVersion("2.0", 0, PACKAGE);
		Activity welcome = AppTestSupport.launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.mydailog_update_content), content(dialog));
		dialog.findViewById(R.id.btn_confirm).performClick();

		Intent upgrade = started(welcome, UpgradeService.class);
		assertEquals("2.0", upgrade.getStringExtra(UpgradeService.INTENT_VERSION));
		// Robolectric only records a startService call, so the test builds the service from the
		// captured intent and runs its start command by hand.
		Robolectric.buildService(UpgradeService.class, upgrade).create().startCommand(0, 1);
		Intent install = null;
		// The download finishes asynchronously, so the test polls up to 100 times at 50 ms (about
		// 5 s), idling the main looper each time, until an activity start appears.
		for (int i = 0; i < 100 && install == null; i++) {
			Thread.sleep(50);
			AppTestSupport.idle();
			install = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertArrayEquals(PACKAGE, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		assertTrue("an optional update lets the app go on", AppTestSupport.afterSplash(welcome) instanceof GuideActivity);
	}

	@Test
	public void forcedUpdateClosesTheSplashAndStopsThePushService() {
		server.publishVersion("2.0", 1, PACKAGE);
		Activity welcome = AppTestSupport.launch();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_single).performClick();
		assertTrue(welcome.isFinishing());
		started(welcome, UpgradeService.class);
		// The forced path finishes the splash, so afterSplash below has no next screen and returns
		// null.
		assertEquals(LoginService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(AppTestSupport.afterSplash(welcome));
	}

	@Test
	public void settingsUpdateSaysLatestOrOffersTheNewVersion() throws Exception {
		Activity main = returningUserStart();
		main.findViewById(R.id.tv_set).performClick();
		Activity set = AppTestSupport.next(main);
		set.findViewById(R.id.btn_update).performClick();
		AppTestSupport.idle();
		assertEquals(app.getString(R.string.mydailog_update_latest), content(ShadowDialog.getLatestDialog()));

		// The server is asked again on each click, so publishing while the settings screen is open
		// changes the next answer.
		server.publishVersion("2.0", 0, PACKAGE);
		set.findViewById(R.id.btn_update).performClick();
		AppTestSupport.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.mydailog_update_content2), content(dialog));
		dialog.findViewById(R.id.btn_confirm).performClick();
		Intent upgrade = started(set, UpgradeService.class);
		// The download URL is built from the published version: 2.0 gives
		// official_passenger_2.0.apk.
		assertTrue(upgrade.getStringExtra(UpgradeService.INTENT_URL).endsWith("/download/official_passenger_2.0.apk"));
	}

	@Test
	public void serverTimeReachesThePushClientFromTheSplashAndEachScreen() {
		final long[] time = { 0 };
		// Swaps the SDK's push client for one that only records the time it is given.
		SDK.GetSDK().mClient = new client() {
			@Override
			public void setTime(long t) {
				time[0] = t;
			}
		};
		long before = System.currentTimeMillis();
		Activity main = returningUserStart();
		assertTrue(time[0] >= before && time[0] <= System.currentTimeMillis());

		// Reset so that the next check proves TimeService itself delivers the time, not the
		// earlier splash call.
		time[0] = 0;
		Robolectric.buildService(TimeService.class, started(main, TimeService.class)).create().startCommand(0, 1);
		AppTestSupport.idle();
		assertTrue(time[0] >= before && time[0] <= System.currentTimeMillis());
	}

	@Test
	public void locationFixGivesTheApplicationItsPositionAndCity() {
		AppTestSupport.launch();
		// The BDLocation here carries no city, so 上海市 must come from looking up the point: 31.235,
		// 121.48 lies about 0.6 km from 人民广场 in the place list.
		AppTestSupport.locate(31.235, 121.48);
		AppTestSupport.idle();
		MyApplication application = MyApplication.getInstance();
		assertEquals(31.235, application.latitude, 1e-9);
		assertEquals(121.48, application.longitude, 1e-9);
		assertEquals("上海市", application.loctionCity);
	}

	@Test
	public void lostNetworkStopsThePushServiceAndRegainedOneChecksTheToken() {
		network(false);
		assertEquals(LoginService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		network(true);
		assertEquals(TokenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Listing LoginService among the ActivityManager's running services makes the app's
		// running check see the push service as alive.
		ActivityManager.RunningServiceInfo login = new ActivityManager.RunningServiceInfo();
		login.service = new ComponentName(app, LoginService.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(login));
		network(true);
		assertNull("the push service is running: no token check", shadowOf(app).getNextStartedService());
	}

	/** The device's mobile and wifi networks go or come, and the system tells the app. */
	private void network(boolean connected) {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both types get the same state, so the receiver sees the change whichever network it
		// reads.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
					connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		}
		// The broadcast only queues the receivers; idle() runs them before the caller checks the
		// service queues.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppTestSupport.idle();
	}

	/** The service the app started last of the given class, skipping others. */
	private Intent started(Activity from, Class<?> service) {
		Intent intent;
		// Each call consumes one recorded start. If none of the class is left, null comes back and
		// getComponent() throws, which fails the test.
		do {
			intent = shadowOf(from).getNextStartedService();
		} while (!intent.getComponent().getClassName().equals(service.getName()));
		return intent;
	}

	/** A returning user: the splash opens the main screen. */
	private Activity returningUserStart() {
		// With isFirstIn false the splash skips the guide and opens the main screen.
		SharedPreUtil.putBooleanValue(app, SharedPreEncryptUtil.isFirstIn, false);
		return AppTestSupport.afterSplash(AppTestSupport.launch());
	}

	private static String content(Dialog dialog) {
		// Both the update texts and the latest-version text are shown in tv_title.
		return ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
	}
}
