package com.dranevo.taxi.client.Bean.Message;

import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each pushed message to the registered screens. A screen registers once however often it
 * calls addOb.
 */
public class Publisher {
	private static Publisher instance;
	private final List<ObserverListener> list = new ArrayList<ObserverListener>();

	public static synchronized Publisher getInstance() {
		if (instance == null) {
			instance = new Publisher();
		}
		return instance;
	}

	public synchronized void addOb(ObserverListener ob) {
		if (!list.contains(ob)) {
			list.add(ob);
		}
	}

	public synchronized void removeOb(ObserverListener ob) {
		list.remove(ob);
	}

	public synchronized void clear() {
		list.clear();
	}

	/**
	 * Observers may remove themselves while notified, so a copy is walked.
	 */
	public void publish(int type, JSONObject jb, Msgs.Data data) {
		List<ObserverListener> obs;
		synchronized (this) {
			obs = new ArrayList<ObserverListener>(list);
		}
		for (ObserverListener ob : obs) {
			ob.onNotify(type, jb, data);
		}
	}
}
