/*
 * Holds only a dispatched_id string; callers fill the public field directly.
 */
package com.dranevo.api.sdk.model.driver.returns;

public class NotifyDispatch {
	/**
	 * 订单通知
	 */
	public String dispatched_id;
}
