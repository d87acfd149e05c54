/*
 * Driver rating as one int score with a plain getter.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

/**
 * 司机星级（0-100）
 */
public class Official_Star {
	public int star;

	public int getStar() {
		return star;
	}
}
