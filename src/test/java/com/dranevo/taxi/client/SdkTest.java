/*
 * Robolectric tests of the SDK's request path and its encrypted login store. The first test starts
 * a local API server, sends a time request and a token check as JSON built by JsonBuild, and reads
 * each reply from the net object as soon as its constructor returns. Once the server is stopped, a
 * third request must end with the timeout code. The second test stores a Token encrypted, reads it
 * back, inspects the raw stored string and then wipes all preferences.
 */
package com.dranevo.taxi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialTime;
import com.dranevo.api.sdk.model.passanger.SvconfigBuild;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.HttpComm;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Official_TokenNet;
import com.dranevo.api.sdk.net.official.passanger.Official_UtilsTimeNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Util.DataCleanManager;

import localserver.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's base: requests through the setting to the local server, replies, and the kept login. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void requestReachesTheServerThroughTheSettingAndItsReplyIsRead() throws Exception {
		LocalApiServer server = AppTestSupport.startServer();
		try {
			SvconfigBuild request = new SvconfigBuild(app);
			request.version = 1;
			// Read before the call so that the server's time can be bracketed: with 1000 here and
			// 1005 after the reply, only 1000 to 1005 passes.
			long before = System.currentTimeMillis();
			Official_UtilsTimeNet net = new Official_UtilsTimeNet(app, new JsonBuild().setModel(request).getJsonString());
			assertTrue(net.getSuccess());
			long time = ((OfficialTime) net.getData()).getTime();
			assertTrue(time >= before && time <= System.currentTimeMillis());

			Token unknown = new Token(app);
			unknown.uid = "10001";
			// The server never issued this token for this uid, so the reply is a refusal from the
			// server rather than a transport failure.
			unknown.access_token = "never-issued";
			Official_TokenNet refused = new Official_TokenNet(app, new JsonBuild().setModel(unknown).getJsonString());
			assertFalse(refused.getSuccess());
			assertEquals(-10105, refused.getCode());
			assertEquals("登录已失效，请重新登录", refused.getMsg());
		} finally {
			server.stop();
		}
		// This runs after server.stop(), so nothing answers and the request has to give up with
		// the timeout code.
		Official_UtilsTimeNet unanswered = new Official_UtilsTimeNet(app, "{}");
		assertFalse(unanswered.getSuccess());
		assertEquals(HttpComm.TIMEOUT_CODE, unanswered.getCode());
	}

	@Test
	public void keptTokenComesBackEncryptedAtRestAndIsGoneAfterTheWipe() {
		assertNull(SharedPreEncryptUtil.getStringEncryptValue(app, SharedPreEncryptUtil.TokenAndUid, ""));
		Token token = new Token(app);
		token.uid = "10001";
		token.access_token = "a1b2c3";
		SharedPreEncryptUtil.putStringEncryptValue(app, SharedPreEncryptUtil.TokenAndUid, token);

		Token kept = SharedPreEncryptUtil.getStringEncryptValue(app, SharedPreEncryptUtil.TokenAndUid, "");
		assertEquals("10001", kept.uid);
		assertEquals("a1b2c3", kept.access_token);
		// The plain reader sees the stored string exactly as written, and the token must not
		// appear in it as clear text.
		assertFalse(SharedPreUtil.getStringValue(app, SharedPreEncryptUtil.TokenAndUid, "").contains("a1b2c3"));

		DataCleanManager.cleanSharedPreference(app);
		assertNull(SharedPreEncryptUtil.getStringEncryptValue(app, SharedPreEncryptUtil.TokenAndUid, ""));
	}
}
