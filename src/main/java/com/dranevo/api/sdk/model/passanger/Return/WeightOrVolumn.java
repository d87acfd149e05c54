/*
 * Outer holder for WVDetails, a single weight or volume option described by text.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 物品重量或体积
 */
public class WeightOrVolumn {

	/** 一项重量或体积 */
	public static class WVDetails {
		public String desc;

		public String getDesc() {
			return desc;
		}
	}
}
