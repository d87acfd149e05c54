/*
 * Names the keys under which fare breakdown values travel; the fields are static but not final, so
 * any code can reassign them.
 */
package com.dranevo.taxi.client.Bean.Extra;

/** 车费明细参数
 */
public class FareDetailsMsg {
	public static String MSG_PRICE="msg_price";
	public static String MSG_MILEPRICE="msg_mileprice";
	public static String MSG_MINUTEPRICE="msg_minuteprice";
	public static String MSG_START_PRICE="msg_start_price";
	public static String MSG_MILE="msg_mile";
	public static String MSG_MINUTE="msg_minute";
	public static String MSG_VTYPE="msg_vtype";
	public static String MSG_VTYPETITLE="msg_vtypetitle";
}
