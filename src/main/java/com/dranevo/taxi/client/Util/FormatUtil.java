/*
 * Turns raw numbers and numeric strings into display text: time divided by 60, distance divided by
 * 1000, price divided by 100 and star value divided by 20. Unparseable strings count as 0, and
 * zero or negative values give "0" or "0.0". DecimalFormat rounds half-even in the default locale,
 * except in onFormatStar, which fixes Locale.US.
 */
package com.dranevo.taxi.client.Util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FormatUtil {
	public static String onFormatTelephone(String telephone) {

		// Removes every "+86" occurrence; the StringBuffer round trip returns the same text.
		telephone = telephone.replace("+86", "");

		StringBuffer sb = new StringBuffer(telephone);

		telephone = sb.toString();
		return telephone;
	}

	public static String onFormatTime(String time_str) {
		double time = 0;
		try {
			time = Double.parseDouble(time_str);
		} catch (Exception e) {
		}
		String result = "0";
		if (time <= 0) {
			result = "0";
		} else {
			// The cast binds before the division, so the fraction is dropped first: "150.7" gives
			// 150 and then 2.
			int time_result = (int) time / 60;
			result = "" + time_result;
		}
		return result;
	}

	public static String onFormatDistance(String distance_str) {
		double distance = 0;
		try {
			distance = Double.parseDouble(distance_str);
		} catch (Exception e) {
		}
		String result = "0.0";
		if (distance <= 0) {
			result = "0.0";
		} else {
			// For example, 1234 gives 1.234 and shows as "1.2".
			double mdistance = distance / 1000;
			DecimalFormat df = new DecimalFormat("0.0");
			result = df.format(mdistance);
		}
		return result;
	}

	public static String onFormatPrice(int price) {
		String result = "0";
		if (price <= 0) {
			result = "0";
		} else {
			// Half-even rounding with no decimals: 1250 gives 12.5 and shows "12", while 1350
			// gives 13.5 and shows "14".
			double mprice = ((double) price / 100);
			DecimalFormat df = new DecimalFormat("0");
			result = df.format(mprice);
		}
		return result;
	}
	public static String onFormatPrice(double price) {
		String result = "0";
		if (price <= 0) {
			result = "0";
		} else {
			double mprice = ((double) price / 100);
			DecimalFormat df = new DecimalFormat("0");
			result = df.format(mprice);
		}
		return result;
	}
	public static String onFormatPrice(String price_str) {
		long price = 0;
		try {
			// Integer text is parsed directly; decimal text falls back to a double cut toward
			// zero, so "1299.9" is treated as 1299.
			price = Long.parseLong(price_str);
		} catch (Exception e) {
			try {
				price = (int) Double.parseDouble(price_str);
			} catch (Exception e1) {
			}
		}
		String result = "0";
		if (price <= 0) {
			result = "0";
		} else {
			double mprice = ((double) price / 100);
			DecimalFormat df = new DecimalFormat("0");
			result = df.format(mprice);
		}
		return result;
	}

	/**
	 * Same conversion as onFormatPrice(String).
	 */
	public static String onFormatPrice2(String price_str) {
		long price = 0;
		try {
			price = Long.parseLong(price_str);
		} catch (Exception e) {
			try {
				price = (int) Double.parseDouble(price_str);
			} catch (Exception e1) {
			}
		}
		String result = "0";
		if (price <= 0) {
			result = "0";
		} else {
			double mprice = ((double) price / 100);
			DecimalFormat df = new DecimalFormat("0");
			result = df.format(mprice);
		}
		return result;
	}

	/**
	 * Keeps one decimal, so 1234 shows as "12.3".
	 */
	public static String onFormatPrice3(String price_str) {
		long price = 0;
		try {
			price = Long.parseLong(price_str);
		} catch (Exception e) {
			try {
				price = (int) Double.parseDouble(price_str);
			} catch (Exception e1) {
			}
		}
		String result = "0";
		if (price <= 0) {
			result = "0";
		} else {
			double mprice = ((double) price / 100);
			DecimalFormat df = new DecimalFormat("0.0");
			result = df.format(mprice);
		}
		return result;
	}

	public static String onFormatDecimal(double price) {
		DecimalFormat df = new DecimalFormat("0");
		return df.format(price);
	}
	public static String onFormatDecimal2(double price) {
		DecimalFormat df = new DecimalFormat("0.0");
		return df.format(price);
	}
	/**
	 * Divides by 20 and rounds to one decimal, so 90 gives 4.5; Locale.US keeps "." as the
	 * separator so Float.parseFloat can read the text back.
	 */
	public static float onFormatStar(float star) {
		float result =0;
		if (star == 0) {
			result = 0;
		} else {
			float mstar = (star / 20);
			DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
			result=Float.parseFloat(df.format(mstar));
		}
		return result;
	}

	public static float onFormatStar(double star) {
		float result = 0;
		if (star == 0) {
			result = 0;
		} else {
			double mstar = (star / 20);
			DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
			result=Float.parseFloat(df.format(mstar));
		}
		return result;
	}
}
