/*
 * Holds one official order's start point, end point and the person who placed it. The start and
 * end types are shared with the ordinary passenger order models, and uinfo has no accessor, so it
 * is read as a public field.
 */
package com.dranevo.api.sdk.model.official.passanger.Return.OrderList;

import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.End;
import com.dranevo.api.sdk.model.passanger.Return.MyOrderList.Start;

/**
 * 订单的起点、终点和下单人
 */
public class OfficialOrderDetail {
	public Start start;
	public End end;
	public Uinfo uinfo;

	public Start getStart() {
		return start;
	}

	public void setStart(Start start) {
		this.start = start;
	}

	public End getEnd() {
		return end;
	}

	public void setEnd(End end) {
		this.end = end;
	}

	/** 下单人 */
	public static class Uinfo {
		public String name;
		public String phone;
		public int sex;
	}
}
