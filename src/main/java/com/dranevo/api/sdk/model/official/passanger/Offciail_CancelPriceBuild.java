/*
 * Request for the cancel fee that carries only the uid and token fields inherited from
 * BaseRequest.
 */
package com.dranevo.api.sdk.model.official.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 获取取消费用
 */
public class Offciail_CancelPriceBuild extends BaseRequest {
	public Offciail_CancelPriceBuild(Context context) {
		super(context);
	}
}
