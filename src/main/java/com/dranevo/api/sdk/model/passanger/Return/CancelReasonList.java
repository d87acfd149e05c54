/*
 * Response listing cancellation reasons, each an int id with its text.
 */
package com.dranevo.api.sdk.model.passanger.Return;

import java.util.List;

/**
 * 取消理由列表
 */
public class CancelReasonList {
	public List<CancelReason> list;

	public List<CancelReason> getList() {
		return list;
	}

	/**
	 * CancelReason is a non-static inner class, so each instance holds a reference to an enclosing
	 * CancelReasonList.
	 */
	public class CancelReason {
		public int id;
		public String reason;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getReason() {
			return reason;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}
	}
}
