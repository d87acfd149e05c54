/*
 * Holds the data part of a push message as the static nested Data type; the outer class has no
 * fields of its own. Data carries the order id and status, message text, review result, driver
 * details and dispatched vehicle type, all read through getters only.
 */
package com.dranevo.api.sdk.model.passanger.Return.Jmsg;

/**
 * 推送消息
 */
public class Msgs {

	/** 推送消息 jmsg 里的 data */
	public static class Data {
		public String order_id;
		/** 订单状态 */
		public int order_status;
		public String type;
		public String text;
		public String content;
		public String reason;
		/** 审核结果 */
		public String result;
		public String round_trip;
		public String driver_id;
		public String driver_name;
		public String driver_phone;
		/**
		 * driver_star is a double, so fractional ratings keep their decimals.
		 */
		public double driver_star;
		public String car_NO;
		/** 派单车型 */
		public String vtype;

		public String getOrder_id() {
			return order_id;
		}

		public int getOrder_status() {
			return order_status;
		}

		public String getType() {
			return type;
		}

		public String getText() {
			return text;
		}

		public String getContent() {
			return content;
		}

		public String getReason() {
			return reason;
		}

		public String getResult() {
			return result;
		}

		public String getRound_trip() {
			return round_trip;
		}

		public String getDriver_id() {
			return driver_id;
		}

		public String getDriver_name() {
			return driver_name;
		}

		public String getDriver_phone() {
			return driver_phone;
		}

		public double getDriver_star() {
			return driver_star;
		}

		public String getCar_NO() {
			return car_NO;
		}

		/**
		 * Unlike the int vtype on the order models, this vehicle type is a String.
		 */
		public String getVType() {
			return vtype;
		}
	}
}
