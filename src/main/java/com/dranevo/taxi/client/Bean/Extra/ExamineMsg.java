/*
 * Defines review status codes 0 to 3 and the string keys that carry a review type and status
 * between screens.
 */
package com.dranevo.taxi.client.Bean.Extra;

/** 审核状态
 */
public class ExamineMsg {
	public final static int STATUS_PASS=0;
	public final static int STATUS_AGAIN=1;
	public final static int STATUS_NO=2;
	public final static int STATUS_RECORD=3;
		
	public static String EXAMINE_TYPE="examine_type";
	public static String TYPE_OF="type_of";
	public static String TYPE_UN="type_un";
	public static String EXAMINE_STATUS="examine_status";
}
