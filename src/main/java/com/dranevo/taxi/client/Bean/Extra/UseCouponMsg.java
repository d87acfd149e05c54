/*
 * Supplies the request and result codes and the extra keys for choosing a coupon and passing back
 * a computed total.
 */
package com.dranevo.taxi.client.Bean.Extra;

/** 可用卡券所需参数
 */
public class UseCouponMsg {

	public static final int requestCode=1000; //去到使用卡券界面发送code
	public static final int resultCode=2000;  //使用完毕不会使用卡券发送code
	public static final String coupon_id="coupon_id"; //选中卡券的id
	public static final String sum="sum";//计算的总价格
	
}
