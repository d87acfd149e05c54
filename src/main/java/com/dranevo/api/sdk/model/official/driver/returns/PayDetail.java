package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * 支付详情
 */
public class PayDetail {
}
