/*
 * Requests OFFICIAL_CARLIST_Url with the caller's JSON during construction, and getData hands the
 * reply back as text rather than mapping it to a model.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;

/**
 * 车辆列表
 */
public class Officail_VehicleNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Officail_VehicleNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_CARLIST_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return 返回的原始json */
	@Override
	public Object getData() {
		// No JsonBuild conversion happens here.
		return getString();
	}
}
