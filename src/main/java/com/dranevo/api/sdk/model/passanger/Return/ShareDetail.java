/*
 * Holds a share count, stored as a String, with a plain getter and setter.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/** 分享详情返回 */
public class ShareDetail{
	/** 分享次数 */
	public String sum;

	/** 获得分享次数 */
	public String getSum() {
		return sum;
	}

	/** 设置分享次数 */
	public void setSum(String sum) {
		this.sum = sum;
	}

}
