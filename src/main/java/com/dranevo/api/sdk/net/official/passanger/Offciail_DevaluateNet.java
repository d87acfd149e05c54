/*
 * Submits an evaluation by posting the caller's JSON at construction; getData maps the reply to
 * the generic Result type.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.Result;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 添加评价
 */
public class Offciail_DevaluateNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Offciail_DevaluateNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_ORDER_EVALUATE_Url;
		// The parser is built from the POST result right away, so there is no separate send step.
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Result */
	@Override
	public Object getData() {
		return new JsonBuild().getData(Result.class, getString());
	}
}
