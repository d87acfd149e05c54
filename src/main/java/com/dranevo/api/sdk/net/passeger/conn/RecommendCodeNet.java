/*
 * Requests Recommend_code_Url with the caller's JSON while constructing and maps the reply onto
 * RecommendCode through JsonBuild.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.RecommendCode;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 我的推荐码
 */
public class RecommendCodeNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public RecommendCodeNet(Context context, String json) {
		super(context, false);
		url = Recommend_code_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return RecommendCode */
	@Override
	public Object getData() {
		// Nothing is cached: each call reparses getString().
		return new JsonBuild().getData(RecommendCode.class, getString());
	}
}
