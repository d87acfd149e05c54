/*
 * JSON key names for coupon data: the coupon list, and each coupon's id, metadata, usability
 * rules, expiry and sum.
 */
package com.dranevo.api.gclient.msg;

public interface CouponMsg {

	String msg_coupons = "coupons";

	String msg_metadata = "metadata";

	String msg_id = "id";

	String msg_usableorder = "usableorder";

	String msg_usabletype = "usabletype";

	String msg_expire_time = "expire_time";

	String msg_usabletime = "usabletime";

	String msg_usableline = "usableline";

	String msg_sum = "sum";

}
