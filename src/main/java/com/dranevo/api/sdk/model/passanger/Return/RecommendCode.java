/*
 * Response whose referral code is reached through the nested detail object.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 我的推荐码
 */
public class RecommendCode {
	public Detail detail;

	public Detail getDetail() {
		return detail;
	}

	public static class Detail {
		public String recommend_code;

		public String getRecommend_code() {
			return recommend_code;
		}
	}
}
