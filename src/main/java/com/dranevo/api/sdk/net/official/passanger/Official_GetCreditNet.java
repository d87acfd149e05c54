/*
 * Issues the request to OFFICIAL_GET_CREDIT_Url during construction, with the JSON the caller
 * passes in, and converts the stored reply into Official_GetCredit when asked.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Official_GetCredit;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 获取余额
 */
public class Official_GetCreditNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Official_GetCreditNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_GET_CREDIT_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Official_GetCredit */
	@Override
	public Object getData() {
		// The declared return type is Object, so callers cast the result to Official_GetCredit.
		return new JsonBuild().getData(Official_GetCredit.class, getString());
	}
}
