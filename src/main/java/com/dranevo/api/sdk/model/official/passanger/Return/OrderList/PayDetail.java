package com.dranevo.api.sdk.model.official.passanger.Return.OrderList;

import java.util.List;

import com.dranevo.api.sdk.model.official.passanger.Official_AABuild;

/**
 * 支付详情
 */
public class PayDetail {
	/** 支付方式 monthly, weixin, alipay, wx_JSAPI, line */
	public String gateway;
	/** AA 分摊（gateway aa_monthly） */
	public List<Official_AABuild.OrginFos> orginfos;

	public String getGateway() {
		return gateway;
	}

	public List<Official_AABuild.OrginFos> getOrginfos() {
		return orginfos;
	}
}
