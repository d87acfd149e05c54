package com.dranevo.taxi.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dranevo.api.sdk.model.official.passanger.Officail_OrderSubmitBuild;
import com.dranevo.api.sdk.model.official.passanger.Official_OperateBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_OrderSubmit;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderDetail;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OrderInfo;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.End;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Location;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Start;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Officail_OrderSubmitNet;
import com.dranevo.api.sdk.net.official.passanger.Official_OperateNet;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.Activity.login.WelcomeActivity;
import com.dranevo.taxi.official.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.LocalApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the tests and the start command share: the host's part (server, scheduling, screens). */
public final class AppTestSupport {
	private AppTestSupport() {
	}

	/** Starts the local API server (it points the app's API hosts at itself) and runs AsyncTasks in turn. */
	public static LocalApiServer startServer() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		pause(); // a fresh process has no last tap
		return LocalApiServer.start();
	}

	/** The user's next tap comes well after the last one: the app's double-tap filter (ClickFilter) lets it through. */
	public static void pause() {
		try {
			java.lang.reflect.Field last = com.dranevo.taxi.client.Util.ClickFilter.class.getDeclaredField("lastClickTime");
			last.setAccessible(true);
			last.setLong(null, 0);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets the main looper run what is due, and what falls due within the given time. */
	public static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/** The device reports a network fix at the given position. */
	public static void locate(double latitude, double longitude) {
		android.location.Location fix = new android.location.Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Launches the launcher activity WelcomeActivity as the host does and lets its first messages run. */
	public static Activity launch() {
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		idle();
		return welcome;
	}

	/** Lets the splash's time run out and launches the screen it opened. */
	public static Activity afterSplash(Activity welcome) {
		idle(4000);
		return next(welcome);
	}

	/** Logs a member in through LoginActivity, reading the SMS code the server sent as the user would; returns the screen it opens. */
	public static Activity login(LocalApiServer server, String phone) {
		ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
		Activity login = screen.get();
		((EditText) login.findViewById(R.id.telephone)).setText(phone);
		pause();
		login.findViewById(R.id.dynamic_code).performClick();
		idle();
		((EditText) login.findViewById(R.id.code)).setText(server.codeFor(phone));
		pause();
		login.findViewById(R.id.login).performClick();
		idle();
		if (login.isFinishing()) {
			screen.pause().stop().destroy(); // as the host destroys a finished screen; its code countdown stops with it
		}
		return login;
	}

	/** Launches the activity the given one started last, as the host does. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
			idle();
			pause(); // the user reads the new screen before tapping on
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Hands the result the given activity set on to the one that started it, as the host does when it finishes. */
	public static void result(Activity from, Activity to) {
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		idle();
	}

	/** The texts of the visible TextViews (buttons and fields included), in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	/** The texts of a dialog's visible TextViews, in layout order. */
	public static List<String> texts(Dialog dialog) {
		List<String> out = new ArrayList<String>();
		collect(dialog.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) {
				out.add(t.toString());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** Writes a PNG of the activity's window to target/screens/<name>.png (needs native graphics). */
	public static File screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** Submits a business-car order of this member as the app's OrderSubmitTask posts it; returns the order id. */
	public static String submitOrder(Context context, String uid, String name, int ownExpense, int price) {
		Officail_OrderSubmitBuild build = new Officail_OrderSubmitBuild(context);
		build.opuid = uid;
		build.passenger_id = uid;
		build.purpose = ownExpense == 0 ? "会议接送" : "";
		OrderInfo info = new OrderInfo();
		info.vehicle_type_title = "商务车";
		info.vehicle_type_id = "101";
		info.vtype = 1;
		info.seat_num = 5;
		info.vlevel = 1;
		info.appoint_time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		info.round_trip = "0";
		info.driver_id = "";
		info.driver_name = "";
		info.estimate_cost = price;
		info.estimate_time = 20;
		info.order_type = 1000;
		info.own_expense = ownExpense;
		build.other_info = info;
		OfficialOrderDetail detail = new OfficialOrderDetail();
		detail.start = new Start();
		detail.start.name = name;
		detail.start.phone = "13800000000";
		detail.start.address = "天安门";
		detail.start.location = new Location();
		detail.start.location.lat = 39.9087;
		detail.start.location.lng = 116.3975;
		detail.end = new End();
		detail.end.address = "北京站";
		detail.end.location = new Location();
		detail.end.location.lat = 39.9029;
		detail.end.location.lng = 116.4270;
		build.order_detail = detail;
		Officail_OrderSubmitNet net = new Officail_OrderSubmitNet(context, new JsonBuild().setModel(build).getJsonString());
		return ((Officail_OrderSubmit) net.getData()).getOrder_id();
	}

	/** An auditor's pass (opcode 1) or reject (0) from another device, as the app's MyOperateTask posts it; returns the status. */
	public static int operate(Context context, String auditorUid, String orderId, int opcode) {
		Official_OperateBuild build = new Official_OperateBuild(context);
		build.opuid = auditorUid;
		build.order_id = orderId;
		build.opcode = opcode;
		build.reason = opcode == 1 ? "" : "行程不合规";
		return new Official_OperateNet(context, new JsonBuild().setModel(build).getJsonString()).getCode();
	}

	/** Posts a JSON request to the local server as another client would, and returns its reply. */
	public static JsonObject api(LocalApiServer server, String path, String json) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
		try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in).getAsJsonObject();
		}
	}

	/** Taps a view as the user does, after a pause, and lets the looper run. */
	public static void tap(View view) {
		pause();
		view.performClick();
		idle();
	}
}
