package com.dranevo.taxi.client;

import android.app.Activity;

import localserver.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the host's part. It starts the local API server, launches the launcher activity inside
 * MyApplication, lets the splash go on to the screen it opens, prints that screen's texts and writes a PNG of each
 * screen to target/screens/. Run it with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		LocalApiServer server = AppTestSupport.startServer();
		try {
			Activity welcome = AppTestSupport.launch();
			AppTestSupport.screenshot(welcome, "1-" + welcome.getClass().getSimpleName());
			Activity next = AppTestSupport.afterSplash(welcome);
			System.out.println("screen: " + next.getClass().getName());
			for (String text : AppTestSupport.texts(next)) {
				System.out.println("  " + text);
			}
			System.out.println("PNG: " + AppTestSupport.screenshot(next, "2-" + next.getClass().getSimpleName()));
		} finally {
			server.stop();
		}
	}
}
