package com.dranevo.api.sdk.model.base;

/**
 * 返回数据模型的基类
 */
public class BaseModel {
}
