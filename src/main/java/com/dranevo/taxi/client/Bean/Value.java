/*
 * Holds process-wide mutable flags alongside the string and integer codes the app exchanges with
 * the server, all as static members that other classes read directly.
 */
package com.dranevo.taxi.client.Bean;

import android.os.Environment;

import com.dranevo.taxi.client.Util.DateFormat;

/**
 * Global state and the codes shared with the server.
 */
public class Value {
	/** 应用在前台 */
	public static boolean isActive = false;
	/** 需要重新登录 */
	public static boolean isUnSDK = false;
	/** 客服电话，MyTCTask 用服务器的号码替换 */
	public static String TEL_KF = "4000000000";
	/** 首页弹出的活动图片地址 */
	public static String need_fetch_pic = "";

	/** 应用日志和推送 SDK 日志目录 */
	public static final String BBX_PATH = Environment.getExternalStorageDirectory() + "/bbxpc/log/client";
	/**
	 * Like BBX_PATH, resolved once when Value is first initialised, from the external storage root
	 * at that moment.
	 */
	public static final String SDK_PATH = Environment.getExternalStorageDirectory() + "/bbxpc/log/sdk";

	/** 审核状态：待审核、通过、驳回 */
	public static final String STATUS_AUDIT_NO = "0";
	/**
	 * UnprocessedAdapter compares results to this and to STATUS_AUDIT_NOPASS with equals; any
	 * other value shows as still under examination.
	 */
	public static final String STATUS_AUDIT_PASS = "1";
	public static final String STATUS_AUDIT_NOPASS = "2";

	/** 往返、单程 */
	public static final String ROUND_TRIP = "1";
	public static final String ROUND_TRIP_NO = "0";

	/**
	 * A static final copy, fixed when Value is initialised even if DateFormat.now_time is later
	 * reassigned.
	 */
	public static final String now_time = DateFormat.now_time;
	/** 同时进行中的订单上限 */
	public static final int maxorder = 3;

	/** 商务车、SUV、中巴、大巴，与 OfficialFragment 的车型图标同序 */
	public static final int[] list_vtype = { 1, 2, 3, 4 };
	public static final int taxi_vtype = 5;
	public static final int vtype_null = -1;
	/** 车辆等级 1..3 */
	public static final String[] car_type = { "经济型", "舒适型", "豪华型" };

	/** 支付方式 */
	public static final String PAYWAY_WEIXIN = "weixin";
	public static final String PAYWAY_ALIPAY = "alipay";
	public static final String PAYWAY_LINE = "line";
	public static final String PAYWAY_WEIXIN_JSAPI = "wx_JSAPI";
}
