package com.dranevo.api.sdk.model.official.passanger.Return;

/**
 * 短信验证码已发送
 */
public class Official_Code {
}
