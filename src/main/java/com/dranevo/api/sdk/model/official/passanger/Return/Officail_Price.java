/*
 * Quote result: price is an int, and price_detail breaks it down into start price, per-kilometre
 * and per-minute rates, distance and duration.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

/**
 * 预估价格（分）和它的计价明细
 */
public class Officail_Price {
	/**
	 * In fen, so a price of 1500 is shown as 15.00 after dividing by 100.
	 */
	public int price;
	public PriceDetail price_detail;

	public int getPrice() {
		return price;
	}

	public PriceDetail getPriceDetail() {
		return price_detail;
	}

	public static class PriceDetail {
		/** 起步价（分） */
		public String start_price;
		/** 每公里价格（分） */
		public int mileprice;
		/** 每分钟价格（分） */
		public int minuteprice;
		/** 里程（米） */
		public int miles;
		/** 预计用时（分钟） */
		public int minutes;

		/**
		 * start_price is a String while the other detail fields are ints, so callers parse it
		 * before doing any arithmetic.
		 */
		public String getStart_price() {
			return start_price;
		}

		public int getMileprice() {
			return mileprice;
		}

		public int getMinuteprice() {
			return minuteprice;
		}

		public int getMiles() {
			return miles;
		}

		public int getMinutes() {
			return minutes;
		}
	}
}
