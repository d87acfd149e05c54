/*
 * Posts the caller's JSON to the cancellation-fee endpoint while being built, then maps the reply
 * text to Offciail_CancelPrice when getData is called.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Offciail_CancelPrice;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 获取取消费用
 */
public class Offciail_CancelPriceNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Offciail_CancelPriceNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_CANCEL_PRICE_Url;
		// BaseParser reads the whole response here, so the object holds the full reply once
		// constructed.
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Offciail_CancelPrice */
	@Override
	public Object getData() {
		return new JsonBuild().getData(Offciail_CancelPrice.class, getString());
	}
}
