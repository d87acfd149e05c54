/*
 * Fetches package plans by posting the caller's JSON on construction; getData maps the reply to
 * Officail_Combo.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Officail_Combo;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 套餐信息
 */
public class Officail_ComboNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Officail_ComboNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_COMBO_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Officail_Combo */
	@Override
	public Object getData() {
		// Each call parses the response text again with a fresh JsonBuild, so repeated calls
		// return separate objects.
		return new JsonBuild().getData(Officail_Combo.class, getString());
	}
}
