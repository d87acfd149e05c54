/*
 * Declares a callback that receives a type code, raw JSON and parsed message data.
 */
package com.dranevo.taxi.client.Bean.Message;

import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;

import org.json.JSONObject;

public interface ObserverListener {
	void onNotify(int type,JSONObject jsonObject,Msgs.Data data);
}
