/*
 * Fetches orders awaiting review and accepts two reply shapes, with order details as nested
 * objects or as JSON strings.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.UnprocessedList.Officail_Unprocessed;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.UnprocessedList.Officail_Unprocessed2;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 待处理订单
 */
public class Officail_UnprocessedNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Officail_UnprocessedNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_UNPROCESSED_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Officail_Unprocessed; order_detail等为json字符串时Officail_Unprocessed2 */
	@Override
	public Object getData() {
		Object list = new JsonBuild().getData(Officail_Unprocessed.class, getString());
		// Officail_Unprocessed is tried first. When Gson rejects it, for example because
		// order_detail or other_info is a string, JsonBuild gives null and the text is parsed as
		// Officail_Unprocessed2.
		return list != null ? list : new JsonBuild().getData(Officail_Unprocessed2.class, getString());
	}
}
