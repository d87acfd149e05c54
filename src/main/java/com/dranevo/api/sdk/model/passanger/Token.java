/*
 * A BaseRequest subclass with no fields of its own, built from an Android Context.
 */
package com.dranevo.api.sdk.model.passanger;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

/**
 * 请求token
 * 
 *
 */
public class Token extends BaseRequest {
	/**
	 * 构造
	 * 
	 * @param context
	 *            上下文
	 */
	public Token(Context context) {
		super(context);
	}
}
