/*
 * A start point: every End field plus an int sex field.
 */
package com.dranevo.api.sdk.model.passanger.Return.MyOrderList;

/**
 * 起点：终点加乘车人性别
 */
public class Start extends End {
	public int sex;
}
