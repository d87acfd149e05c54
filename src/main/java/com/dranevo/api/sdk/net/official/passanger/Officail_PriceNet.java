/*
 * Fetches price info. The caller's JSON is posted while the object is built, and getData maps the
 * reply to Officail_Price.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Officail_Price;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 价格信息
 */
public class Officail_PriceNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Officail_PriceNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_PRICE_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Officail_Price */
	@Override
	public Object getData() {
		// A reply that is empty or does not fit Officail_Price yields null.
		return new JsonBuild().getData(Officail_Price.class, getString());
	}
}
