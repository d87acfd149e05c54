/*
 * Works out once, in the constructor, whether the active mobile connection goes through a WAP
 * access point that has a system proxy. The getters only read what the constructor stored.
 */
package com.dranevo.androidapi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 判断当前是否为需经代理的WAP接入点, 并给出代理地址
 */
public class APNManager {
	private String proxy;
	private int proxyPort;
	private boolean wap;

	@SuppressWarnings("deprecation")
	public APNManager(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// With no active network or a non-mobile one, proxy stays null, proxyPort stays 0 and wap
		// stays false.
		if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
			String apn = info.getExtraInfo();
			proxy = android.net.Proxy.getDefaultHost();
			proxyPort = android.net.Proxy.getDefaultPort();
			// wap needs all three: an APN name, that name ending in "wap" in any letter case, and
			// a non-null default proxy host.
			wap = apn != null && apn.toLowerCase().endsWith("wap") && proxy != null;
		}
	}

	public boolean isWapNetwork() {
		return wap;
	}

	public String getProxy() {
		return proxy;
	}

	public int getProxyPort() {
		return proxyPort;
	}
}
