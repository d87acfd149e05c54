/*
 * Reacts to connectivity broadcasts by checking mobile and Wi-Fi state. When neither is connected,
 * it clears LoginService.SDKlogin and stops LoginService, and shows a toast only while
 * Value.isActive is set. When either is connected and LoginService is not reported running, it
 * starts TokenService.
 */
package com.dranevo.taxi.client.Listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.dranevo.api.util.LogUtils;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Service.TokenService;
import com.dranevo.taxi.client.Util.IsServiceRunning;

/**
 * @className ConnectionChangeReceiver
 * @description 网络变化状态接收者
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
	/**
	 * Overwritten on every broadcast and not read anywhere in this class.
	 */
	String packnameString = null;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		packnameString = context.getPackageName();
		ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// 设备可能没有移动网络或wifi，此时对应的NetworkInfo为null
		if ((mobNetInfo == null || !mobNetInfo.isConnected()) && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
			if (Value.isActive) {
				Toast.makeText(context, "网络已断开", Toast.LENGTH_LONG).show();
			}
			LogUtils.e("bbx", "网络已断开");
			// Resetting the static flag lets the next LoginService.onStart call login again once
			// the network returns.
			LoginService.SDKlogin = false;
			Intent LoginIntent = new Intent(context, LoginService.class);
			context.stopService(LoginIntent);
		} else {
			LogUtils.e("bbx", "网络已连接");

			// The string must match LoginService's fully qualified name, or the check never sees
			// it running and TokenService is started on every connect.
			if (!IsServiceRunning.isServiceWork(context, "com.dranevo.taxi.client.Service.LoginService")) {
				Intent Intent1 = new Intent(context, TokenService.class);
				context.startService(Intent1);
			}
		}
	}

}
