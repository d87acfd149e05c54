package com.dranevo.api.sdk.model.driver.order;

/**
 * 订单的起点或终点，与公务车司机端的地址相同
 */
public class Address extends com.dranevo.api.sdk.model.official.driver.returns.Address {
}
