/*
 * Rating reply in which info holds the text and a float score; info itself is null until set.
 */
package com.dranevo.api.sdk.model.official.passanger.Return;

/**
 * 评价信息
 */
public class Offciail_DevaluateInfo {
	public Info info;

	public Info getInfo() {
		return info;
	}

	public static class Info {
		/** 评价内容 */
		public String content;
		/** 星级（0-100） */
		public float star;

		public String getContent() {
			return content;
		}

		public float getStar() {
			return star;
		}
	}
}
