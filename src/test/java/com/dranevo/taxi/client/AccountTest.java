/*
 * Robolectric tests for logging in with a phone code, logging out, a refused token, and editing
 * the name. Each test runs against a fresh LocalApiServer started in setUp and stopped in
 * tearDown. The tests drive screens with AppTestSupport taps, idling and next-activity lookups,
 * then check the saved token and phone, the server's member records, dialogs and toasts.
 */
package com.dranevo.taxi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Activity.Menu.EditNameActivity;
import com.dranevo.taxi.client.Activity.Menu.PersonalDataActivity;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.Service.TokenService;
import com.dranevo.taxi.official.R;

import localserver.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, log out, the token check, personal data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
	/**
	 * refusedTokenOpensLogin replaces this server mid-test, so tearDown stops whichever server is
	 * current.
	 */
	private LocalApiServer server;
	/**
	 * Only filledLogin sets this. Tests that log in through AppTestSupport.login leave it null,
	 * and tearDown then skips it.
	 */
	private ActivityController<LoginActivity> loginScreen;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		if (loginScreen != null) {
			loginScreen.pause().stop().destroy(); // the user leaves the login screen; its code countdown stops with it
		}
		server.stop();
	}

	private static Token token(Activity a) {
		// The tests expect null here when no token is saved.
		return SharedPreEncryptUtil.getStringEncryptValue(a, SharedPreEncryptUtil.TokenAndUid, "");
	}

	/** Asks for a code for the phone, then fills in the given code and recommend code. */
	private Activity filledLogin(String phone, String code, String recommendCode) {
		loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
		Activity login = loginScreen.get();
		((EditText) login.findViewById(R.id.telephone)).setText(phone);
		// The code is requested first, so server.codeFor can hand back the code just issued for
		// this phone.
		AppTestSupport.tap(login.findViewById(R.id.dynamic_code));
		((EditText) login.findViewById(R.id.code)).setText(code == null ? server.codeFor(phone) : code);
		((EditText) login.findViewById(R.id.et_recommend_code)).setText(recommendCode);
		// The login button is not pressed here, so a test can change conditions before pressing
		// it.
		return login;
	}

	private Activity loginWith(String phone, String code, String recommendCode) {
		Activity login = filledLogin(phone, code, recommendCode);
		AppTestSupport.tap(login.findViewById(R.id.login));
		return login;
	}

	@Test
	public void codeThenLoginKeepsTokenAndOpensMain() throws Exception {
		Activity login = AppTestSupport.login(server, "13800000002");
		assertEquals("10002", token(login).uid);
		assertNotNull(token(login).access_token);
		// The raw stored value must not hold the access token in plain form.
		assertFalse(SharedPreUtil.getStringValue(login, SharedPreEncryptUtil.TokenAndUid, "").contains(token(login).access_token));
		assertEquals("13800000002", SharedPreUtil.getStringValue(login, SharedPreEncryptUtil.phone, ""));
		assertTrue(AppTestSupport.next(login) instanceof MainActivity);
	}

	@Test
	public void recommendCodeGivenAtLoginListsTheUserWithItsMember() throws Exception {
		Activity login = loginWith("13800000003", null, "zm1001");
		assertEquals("10003", token(login).uid);
		// The member with recommend code zm1001 is looked up by phone and must list the new user's
		// phone.
		assertTrue(server.member("13800000001").getAsJsonArray("recommended").toString().contains("13800000003"));
	}

	@Test
	public void networkLostBeforeTheLoginReplyIsReadLeavesNoLoadingDialog() {
		Activity login = filledLogin("13800000002", null, "");
		AppTestSupport.pause();
		login.findViewById(R.id.login).performClick(); // the reply is in, then the network goes
		// The network is removed after the click but before idling, so the queued reply is handled
		// with no active network.
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		AppTestSupport.idle(1000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Passes whether no dialog was ever shown or one was shown and then closed.
		assertTrue(dialog == null || !dialog.isShowing());
	}

	@Test
	public void wrongCodeIsRefusedAndNothingKept() throws Exception {
		// This picks a code that surely differs from the server's: 0000, unless that is the real
		// code, in which case 1111.
		Activity login = loginWith("13800000002", "0000".equals(server.codeFor("13800000002")) ? "1111" : "0000", "");
		AppTestSupport.screenshot(login, "account-login");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(token(login));
		assertEquals("", SharedPreUtil.getStringValue(login, SharedPreEncryptUtil.phone, ""));
		// A refused login must stay on the login screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void unknownPhoneShowsNotRegistered() throws Exception {
		Activity login = loginWith("13900000099", null, "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(login.getString(R.string.mydailog_content_no_register),
				((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		assertNull(token(login));
	}

	@Test
	public void logOutFromDrawerLeavesNoToken() throws Exception {
		Activity main = AppTestSupport.next(AppTestSupport.login(server, "13800000002"));
		// The user logs out through the drawer's exit button and then confirms in the dialog.
		AppTestSupport.tap(main.findViewById(R.id.btn_exit));
		AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
		Activity login = AppTestSupport.next(main);
		assertTrue(login instanceof LoginActivity);
		assertNull(token(login));
		// back on the main screen, nobody is logged in
		AppTestSupport.tap(main.findViewById(R.id.title_bar).findViewById(R.id.iv_left));
		assertTrue(AppTestSupport.next(main) instanceof LoginActivity);
	}

	@Test
	public void refusedTokenOpensLogin() throws Exception {
		Activity login = AppTestSupport.login(server, "13800000002");
		server.stop();
		// A restarted server holds no sessions, so the saved token is refused.
		server = AppTestSupport.startServer(); // a server that holds no session any more
		Activity main = AppTestSupport.next(login);
		Intent service;
		// This skips every started service until TokenService is found; the empty loop body only
		// drains the queue.
		while ((service = shadowOf(main).getNextStartedService()) != null
				&& !service.getComponent().getClassName().equals(TokenService.class.getName())) {
		}
		// Robolectric records service starts without running them, so the service is created and
		// started by hand.
		Robolectric.buildService(TokenService.class, service).create().startCommand(0, 1);
		AppTestSupport.idle();
		// The login screen is expected to be started from the application, not from the main
		// activity, so it is read from the application's shadow.
		Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertNull(token(main));
	}

	@Test
	public void editedNameIsSavedOnServerAndShown() throws Exception {
		Activity main = AppTestSupport.next(AppTestSupport.login(server, "13800000002"));
		AppTestSupport.tap(main.findViewById(R.id.personalDate));
		Activity data = AppTestSupport.next(main);
		assertTrue(data instanceof PersonalDataActivity);
		assertEquals("LH1002", ((TextView) data.findViewById(R.id.tv_code)).getText().toString());
		AppTestSupport.screenshot(data, "account-personal");
		AppTestSupport.tap(data.findViewById(R.id.layout_name));
		// The request is peeked before next() consumes it, so its result can be delivered back
		// later.
		Intent request = shadowOf(data).peekNextStartedActivityForResult().intent;
		Activity edit = AppTestSupport.next(data);
		assertTrue(edit instanceof EditNameActivity);
		((EditText) edit.findViewById(R.id.et_name)).setText("李华");
		// The delete icon must clear the field.
		AppTestSupport.tap(edit.findViewById(R.id.iv_delete));
		assertEquals("", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
		((EditText) edit.findViewById(R.id.et_name)).setText("李小华");
		AppTestSupport.tap(edit.findViewById(R.id.tv_right));
		// Robolectric does not route results between activities on its own, so the edit screen's
		// result is delivered by hand.
		shadowOf(data).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		// tv_right on the personal data screen sends the new name to the server.
		AppTestSupport.tap(data.findViewById(R.id.tv_right));
		assertEquals("李小华", server.member("13800000002").get("user_name").getAsString());
		// A fresh screen loads the name from the server; idling lets that load finish.
		Activity again = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
		AppTestSupport.idle();
		assertEquals("李小华", ((TextView) again.findViewById(R.id.et_name)).getText().toString());
	}
}
