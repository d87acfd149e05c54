/*
 * Sends the caller's JSON to SHARELINK_Url from the constructor and maps the reply onto Sharelink
 * through JsonBuild.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.Sharelink;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 生成分享链接
 */
public class SharelinkNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public SharelinkNet(Context context, String json) {
		super(context, false);
		url = SHARELINK_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return Sharelink */
	@Override
	public Object getData() {
		// A fresh JsonBuild reparses getString() on each call.
		return new JsonBuild().getData(Sharelink.class, getString());
	}
}
