/*
 * Collects the flags, request codes, extra keys and message codes used to drive the main screen,
 * all as interface constants.
 */
package com.dranevo.taxi.client.Bean.Extra;

/** 首页消息
 */
public interface MainMsg {

	public static final boolean LOGIN_SUCCESS=true;
	public static final boolean AGAIB_XIADAN=true;
	/**
	 * INTENT_QUIT and INTENT_LOGIN share the value 1, so a receiver cannot tell them apart by
	 * value alone.
	 */
	public static final int INTENT_QUIT=1;
	public static final int INTENT_LOGIN=1;
	
	public static final String extra_load="extra_load";
	
	public static final String extra_login="extra_login";
	public static final String extra_viewpageId="extra_viewpageId";
	public static final String extra_message="extra_message";
	public static final String extra_success="extra_success";
	public static final String extra_agin_xiadan="extra_agin_xiadan";
	public static final String extra_quit="extra_quit";
	
	public static final String extra_notification="extra_notification";
	public static final String extra_notification_orderid="extra_notification_orderid";
	public static final String extra_notification_isunprocessed="extra_notification_isunprocessed";
	
	public static final int NOTIFICATION_MAIN=1;
	
	/**
	 * Message codes run from 0 to 6 without gaps; a new code needs a value not already taken.
	 */
	public static final int MESSAGE_MAIN_GW=0;
	public static final int MESSAGE_MAIN_KJ=1;
	public static final int MESSAGE_MAIN_PC=2;
	public static final int MESSAGE_MAIN_BC=3;
	public static final int MESSAGE_CHANGE_KJ=4;
	public static final int MESSAGE_CHANGE_PC=5;
	public static final int MESSAGE_CHANGE_BC=6;
}
