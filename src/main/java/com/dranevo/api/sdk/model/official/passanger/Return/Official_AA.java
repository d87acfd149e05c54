package com.dranevo.api.sdk.model.official.passanger.Return;

/**
 * AA支付
 */
public class Official_AA {
}
