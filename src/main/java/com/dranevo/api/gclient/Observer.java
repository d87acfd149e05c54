/*
 * GMsgPublisher calls onNotify once per message and does not read the int it returns.
 */
package com.dranevo.api.gclient;

/**
 * 推送消息的观察者
 */
public interface Observer {
	int onNotify(GMsg msg);
}
