/*
 * Request to split an order's cost among organisations. orginfos holds one entry per organisation
 * with its id, name and count, and stays null until a list is assigned.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

import java.util.List;

/**
 * AA支付: 费用按组织分摊
 */
public class Official_AABuild extends BaseRequest {
	/** 乘客id */
	public String passenger_id;
	/** 订单id */
	public String order_id;
	/** 分摊的组织 */
	public List<OrginFos> orginfos;

	public Official_AABuild(Context context) {
		super(context);
	}

	/**
	 * 分摊的一个组织及其份数
	 */
	public static class OrginFos {
		public String org_id;
		public String org_name;
		public int count;
	}
}
