/*
 * Sends the caller's JSON to COUPON_RECOMMEND_Url during construction, and getData returns the raw
 * reply string unparsed.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;

/**
 * 红包推荐列表
 */
public class CouponRecommendNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public CouponRecommendNet(Context context, String json) {
		super(context, false);
		url = COUPON_RECOMMEND_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return 返回的原始json */
	@Override
	public Object getData() {
		return getString();
	}
}
