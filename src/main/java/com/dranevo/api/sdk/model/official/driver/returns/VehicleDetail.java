package com.dranevo.api.sdk.model.official.driver.returns;

/**
 * 派单车型详情
 */
public class VehicleDetail {
}
