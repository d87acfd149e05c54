/*
 * Groups a passenger count with start and end points, as public fields only.
 */
package com.dranevo.api.sdk.model.passanger.Return.MyOrderList;

/**
 * 起点、终点和人数
 */
public class Locations {
	public int count;
	public Start start;
	public End end;
}
