/*
 * Response wrapper whose only content is the user's profile in info.
 */
package com.dranevo.api.sdk.model.passanger.Return;

/**
 * 用户
 */
public class User {
	public Info info;
}
