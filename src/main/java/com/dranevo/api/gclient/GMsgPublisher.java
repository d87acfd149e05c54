/*
 * Registers observers, skipping null and repeated ones, and passes each published message to every
 * observer in the order they registered.
 */
package com.dranevo.api.gclient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把推送消息分发给已登记的观察者
 */
public class GMsgPublisher {
	/**
	 * The list is copy-on-write, so publish iterates a snapshot, and adds or removes made during
	 * notification take effect on the next publish.
	 */
	private final List<Observer> observers = new CopyOnWriteArrayList<Observer>();

	public void addOb(Observer ob) {
		if (ob != null && !observers.contains(ob)) {
			observers.add(ob);
		}
	}

	public void removeOb(Observer ob) {
		observers.remove(ob);
	}

	public void clear() {
		observers.clear();
	}

	public void publish(GMsg msg) {
		for (Observer ob : observers) {
			ob.onNotify(msg);
		}
	}
}
