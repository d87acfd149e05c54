/*
 * Shared SDK constants: push server host, port and protocol version, platform and app type tags,
 * service type codes, a debug switch, a log line limit, and HTTP base addresses of several
 * backends.
 */
package com.dranevo.api.sdk;

public interface Config {
	/**
	 * Passed by SDK.login as a fixed argument between the uid and the token.
	 */
	public static final String DEFAULT="test0001";
	//服务器地址
	 public static final String IP="dispatch.example";
	 public static final int PORT=13000;
	 public static final String VER="1.0";
	 //平台和产品类型
	 public static final String APP_PLATFORM="official";
	 public static final String APP_STYPE="android_passenger";
	 public static final int APP_PLATFROM_PASSANGER=0;
	 public static final int APP_PLATFROM_DRIVER=2;
	 public static final int APP_ACCOUNT_DRIVER=1;
	 //推送和GPS
	 public static final int SERVICE_TYPE_PULL=10;
	 public static final int SERVICE_TYPE_UP_GPS=30;
	 //测试开关
	 public static final boolean DEBUG_FLAG=true;
	 //上传日志消息的最大行数
	 public static final int UP_LOG_MAX_LINE=200;
	 public static final String BASE_URL="http://basecenter.example:12580/";
	 public static final String BASE2_URL="http://tc.example:18203/";
	 public static final String BASE3_URL="http://orgapi-pro.example:45678/";	 
	 public static final String BASE4_URL="http://midapi.example:23333/";
	 public static final String BASE5_URL="http://api.example:80/api/";//官网的api地址
	 // 帐号绑定的校检 
	 public static final String ACCOUNT_API="http://devaccount.example:10880?uid=";
}
