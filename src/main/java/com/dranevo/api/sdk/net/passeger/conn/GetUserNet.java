/*
 * Requests GETINFO_Url with the caller's JSON in the constructor and maps the stored reply onto
 * the passenger User model.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.User;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 获取用户信息
 */
public class GetUserNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public GetUserNet(Context context, String json) {
		super(context, false);
		url = GETINFO_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return User */
	@Override
	public Object getData() {
		// Each call reparses getString() with a new JsonBuild.
		return new JsonBuild().getData(User.class, getString());
	}
}
