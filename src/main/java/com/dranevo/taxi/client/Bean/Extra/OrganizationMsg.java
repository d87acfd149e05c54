/*
 * Gathers the keys and card type codes used when listing an organization's usable coupons; the
 * type codes are strings, so compare them with equals.
 */
package com.dranevo.taxi.client.Bean.Extra;

/** 公司可用卡券所需参数
 */
public class OrganizationMsg {
	//1 红包   2 充值卡
	public final static String TYPE_ACTIVITY="1";
	public final static String TYPE_CARD="2";

	
	public static final String extra_list="extra_list"; //参数组织id
	
	public static final String extra_depart_id="depart_id"; //当前机构id
	public static final String extra_num="extra_num"; //用来标记title
	public static final String extra_type="extra_type"; 
	public static final String extra_root_org_id="root_org_id";//最外层的机构id
	
}
