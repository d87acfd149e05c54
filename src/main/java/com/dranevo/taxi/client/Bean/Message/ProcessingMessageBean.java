package com.dranevo.taxi.client.Bean.Message;

/**
 * An entry of Online.list_abnormal.
 */
public class ProcessingMessageBean {
}
