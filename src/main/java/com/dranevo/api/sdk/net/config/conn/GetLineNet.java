/*
 * Posts the given JSON to the line endpoint and, unlike the typed calls, hands back the response
 * text without mapping it to a model class.
 */
package com.dranevo.api.sdk.net.config.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;

/**
 * 线路信息
 */
public class GetLineNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public GetLineNet(Context context, String json) {
		super(context, false);
		url = LINE_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return 返回的原始json */
	@Override
	public Object getData() {
		return getString();
	}
}
