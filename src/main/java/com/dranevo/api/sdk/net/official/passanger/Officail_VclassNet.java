/*
 * Fetches vehicle types by posting the caller's JSON during construction; getData maps the reply
 * to Officail_Vehicle.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Officail_Vehicle;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 车类型信息
 */
public class Officail_VclassNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Officail_VclassNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_VCLASS_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Officail_Vehicle */
	@Override
	public Object getData() {
		// JsonBuild returns null rather than throwing when the reply is empty or malformed, so
		// callers should check the result.
		return new JsonBuild().getData(Officail_Vehicle.class, getString());
	}
}
