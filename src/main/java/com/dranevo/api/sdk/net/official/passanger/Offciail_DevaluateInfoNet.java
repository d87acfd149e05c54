/*
 * Fetches evaluation info for an official order. The JSON is posted during construction, and
 * getData maps the reply to Offciail_DevaluateInfo.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Offciail_DevaluateInfo;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 评价信息
 */
public class Offciail_DevaluateInfoNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Offciail_DevaluateInfoNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_ORDER_EVALUATE_INFO_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Offciail_DevaluateInfo */
	@Override
	public Object getData() {
		// JsonBuild returns null for empty or mismatched text, so a failed request yields null
		// here rather than an exception.
		return new JsonBuild().getData(Offciail_DevaluateInfo.class, getString());
	}
}
