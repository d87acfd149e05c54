/*
 * Base reply shape: a numeric status plus a descriptive message.
 */
package com.dranevo.api.sdk.model.base;

public class Result extends BaseModel{
	public int status;
	public String message;//信息描述
}
