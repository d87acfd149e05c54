/*
 * Requests SHARE_STAT_Url with the caller's JSON during construction and converts the stored reply
 * into ShareStat when asked.
 */
package com.dranevo.api.sdk.net.passeger.conn;

import android.content.Context;

import com.dranevo.api.sdk.model.passanger.Return.ShareStat;
import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.api.sdk.net.base.BaseParser;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 分享统计信息
 */
public class ShareStatNet extends BaseNetwork {

	/** POST请求的json并读取返回 */
	public ShareStatNet(Context context, String json) {
		super(context, false);
		url = SHARE_STAT_Url;
		parser = new BaseParser(getContentWithPOST(json));
	}

	/** @return ShareStat */
	@Override
	public Object getData() {
		// The result is returned as Object, so callers cast it to ShareStat.
		return new JsonBuild().getData(ShareStat.class, getString());
	}
}
