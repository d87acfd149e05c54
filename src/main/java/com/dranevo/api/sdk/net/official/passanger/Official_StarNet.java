/*
 * Requests OFFICIAL_STAR_Url with the caller's JSON from the constructor and later maps the stored
 * reply onto Official_Star through JsonBuild.
 */
package com.dranevo.api.sdk.net.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Return.Official_Star;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 司机评分
 */
public class Official_StarNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public Official_StarNet(Context context, String json) {
		super(context, false);
		url = OFFICIAL_STAR_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Official_Star */
	@Override
	public Object getData() {
		// The result is typed Object, so callers cast it to Official_Star.
		return new JsonBuild().getData(Official_Star.class, getString());
	}
}
