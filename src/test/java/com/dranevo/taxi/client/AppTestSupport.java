package com.dranevo.taxi.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.official.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.LocalApiServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the tests and the start command share: the host's part (server, scheduling, screens). */
public final class AppTestSupport {
	private AppTestSupport() {
	}

	/** Starts the local API server (it points the app's API hosts at itself) and runs AsyncTasks in turn. */
	public static LocalApiServer startServer() throws java.io.IOException {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
		org.robolectric.shadows.ShadowView.setUseRealDrawTraversals(true);
		return LocalApiServer.start();
	}

	/** Lets the main looper run what is due, and what falls due within the given time. */
	public static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs a member in through LoginActivity, reading the SMS code the server sent as the user would; returns the screen it opens. */
	public static Activity login(LocalApiServer server, String phone) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.telephone)).setText(phone);
		login.findViewById(R.id.dynamic_code).performClick();
		idle();
		((EditText) login.findViewById(R.id.code)).setText(server.codeFor(phone));
		login.findViewById(R.id.login).performClick();
		idle();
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
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts of the visible TextViews (buttons and fields included), in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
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

	/** Taps a view as the user does, after the app's double-tap filter (ClickFilter) has let go. */
	public static void tap(View view) throws InterruptedException {
		Thread.sleep(com.dranevo.taxi.client.Util.ClickFilter.INTERVAL + 10);
		view.performClick();
		idle();
	}
}
