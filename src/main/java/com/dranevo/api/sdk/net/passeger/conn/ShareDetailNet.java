/*
 * Requests SHARE_DETAIL_Url with the caller's JSON in the constructor and holds the reply in a
 * BaseParser; getData maps it onto ShareDetail.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.ShareDetail;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 分享信息详细
 */
public class ShareDetailNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public ShareDetailNet(Context context, String json) {
		super(context, false);
		url = SHARE_DETAIL_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return ShareDetail */
	@Override
	public Object getData() {
		// Parsing happens on each call, not at construction.
		return new JsonBuild().getData(ShareDetail.class, getString());
	}
}
