package com.dranevo.api.sdk.model.comm.returns;

/**
 * 线路的区域
 */
public class Area {
}
