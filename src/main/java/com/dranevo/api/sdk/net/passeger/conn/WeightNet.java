/*
 * Requests WEIGHT_Url with the caller's JSON from the constructor, and getData returns the reply
 * string without any model mapping.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;

/**
 * 物品重量列表
 */
public class WeightNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public WeightNet(Context context, String json) {
		super(context, false);
		url = WEIGHT_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return 返回的原始json */
	@Override
	public Object getData() {
		return getString();
	}
}
