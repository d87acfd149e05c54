/*
 * Package info as one text field, returned as is by getInfo.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

/**
 * 套餐信息
 */
public class Officail_Combo {
	public String info;

	public String getInfo() {
		return info;
	}
}
