/*
 * Request object built on BaseRequest, carrying account name, bank number, institution name and
 * phone as strings.
 */
package com.dranevo.api.sdk.model.driver_account;

import android.content.Context;

import com.dranevo.api.sdk.model.base.BaseRequest;

public class BankInfoBuild extends BaseRequest {
	public String acctName;
	public String bankNo;
	public String instName;
	public String phone;

	public BankInfoBuild(Context cntext) {
		super(cntext);
	}

}
