/*
 * Starts TokenService when asked to check, the user is logged in and LoginService is not running.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.content.Intent;

import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Service.TokenService;

public class ServiceRunning {

	/**
	 * check 为 true 且已登录而推送服务没在运行时，同网络恢复时一样启动 TokenService 校验登录
	 */
	public static void IsServiceRunning(Context context, boolean check) {
		// Logged in here means isUidAndTokenNull is false.
		if (check && !MyApplication.getInstance().isUidAndTokenNull()
				&& !IsServiceRunning.isServiceWork(context, LoginService.class.getName())) {
			context.startService(new Intent(context, TokenService.class));
		}
	}
}
