/*
 * Requests CANCEL_REASON_Url with the caller's JSON at construction time, and getData hands the
 * reply back as unparsed text.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;

/**
 * 取消理由列表
 */
public class CancelReasonListNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public CancelReasonListNet(Context context, String json) {
		super(context, false);
		url = CANCEL_REASON_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return 返回的原始json */
	@Override
	public Object getData() {
		// No model is applied here.
		return getString();
	}
}
