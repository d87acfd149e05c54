/*
 * Started when the connection returns. It reads the stored token and runs a TokenTask that
 * serializes it to JSON and sends it through Official_TokenNet. Success does nothing. A failure
 * whose status is neither -10000 nor 0 calls Failed, which marks the account for re-login and
 * wipes databases, preferences, files and external cache. Failed also stops both services, and
 * shows a toast and opens LoginActivity only when the app is in the foreground.
 */
package com.dranevo.taxi.client.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Official_TokenNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Util.AppStarted;
import com.dranevo.taxi.client.Util.DataCleanManager;
import com.dranevo.taxi.official.R;

/**
 * @className TokenService
 * @description 获取token
 */
public class TokenService extends Service {
	private TokenTask mTokenTask;// 获取token

	public TokenService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Token token = SharedPreEncryptUtil.getStringEncryptValue(TokenService.this,
				SharedPreEncryptUtil.TokenAndUid, "");
		// With no stored token no request is made, and the service stays started.
		if (token != null) {
			onRequestToken(TokenService.this, token);
		}
	}

	public void onRequestToken(Context context, Token token) {
		// Each onStart creates a new task and replaces the previous reference.
		mTokenTask = new TokenTask(context, token);
		mTokenTask.execute();
	}

	public void Failed(Context context) {
		Value.isUnSDK = true;//设置重新登陆标识
		DataCleanManager.cleanDatabases(context);// 清除数据库
		DataCleanManager.cleanSharedPreference(context);// 清除喜好
		DataCleanManager.cleanFiles(context);// /data/data/包名/files
		DataCleanManager.cleanExternalCache(context);// /mnt/sdcard/android/data/包名/files
		
		// Stopping LoginService runs its onDestroy, which disconnects the SDK if it held a token.
		context.stopService(new Intent(context, LoginService.class));
		context.stopService(new Intent(context, TokenService.class));
		// In the background the data is still wiped, but no UI is shown.
		if (AppStarted.isRunningForeground(context)) {// 在前端才弹出吐丝
			ToastUtil.showToast(context, R.string.account_exception);
			Intent intent = new Intent(context, LoginActivity.class);
			// 从非Activity的context启动activity需要新的task
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static String getAppPackageName(Context context) {
		String packageName = null;
		try {
			// Returns null if getPackageName throws.
			packageName = context.getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageName;
	}

	public class TokenTask extends BaseAsyncTask {
		private Token token;

		public TokenTask(Context context, Token token) {
			super(context, false, 0);
			this.token = token;
		}

		@Override
		protected Object doInBackground(Object... params) {
			JsonBuild mJsonBuilder = new JsonBuild();
			String json = mJsonBuilder.setModel(token).getJsonString();
			return new Official_TokenNet(context, json);
		}

		@Override
		public void onSuccess(Object object) {
		}

		@Override
		public void onFailed(int status, String msg) {
			// Statuses -10000 and 0 are ignored. Any other value, such as 1, triggers the full
			// data wipe in Failed.
			if (status != -10000 && status != 0)
				Failed(context);
		}
	}
}
