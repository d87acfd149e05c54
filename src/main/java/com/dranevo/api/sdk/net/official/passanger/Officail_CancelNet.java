/*
 * Cancels an order by posting the caller's JSON during construction; getData turns the reply into
 * a Result.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.Result;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 乘客取消订单
 */
public class Officail_CancelNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Officail_CancelNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_CANCEL_Url;
		// The caller must supply the whole request body as JSON; this class adds no fields of its
		// own.
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Result */
	@Override
	public Object getData() {
		return new JsonBuild().getData(Result.class, getString());
	}
}
