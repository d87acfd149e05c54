/*
 * Request object built on BaseRequest, which needs a Context; adds a driver id and three int
 * balance fields.
 */
package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class AccountLeftBuild extends BaseRequest {
	public String driverID;
	public int availBlanck;
	public int accBlanch;
	public int freezeBlanck;

	public AccountLeftBuild(Context cntext) {
		super(cntext);
	}
}
