/*
 * Unpacks a message broadcast's three extras (a JSON string, an int type and a serialized message
 * payload) and passes them together to the Publisher singleton.
 */
package com.dranevo.taxi.client.Listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.taxi.client.Bean.Message.Publisher;

import org.json.JSONObject;

public class MsgBroadcastReceiver extends BroadcastReceiver {
	public static final String TAG = "CLIENT_MSGandroid_passengerofficial";
	public static final String MSG_JSON = "json";
	public static final String MSG_TYPE = "type";
	public static final String MSG_DATA = "jmsg_data";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			String datas = intent.getStringExtra(MSG_JSON);
			// Broadcasts without a type extra are published with type -1.
			final int type = intent.getIntExtra(MSG_TYPE, -1);
			String msgs = intent.getStringExtra(MSG_DATA);

			JSONObject jb = null;
			// jb stays null when the json extra is absent, and Publisher receives that null.
			if (datas != null) {
				jb = new JSONObject(datas);
			}
			Msgs.Data msgs_data = null;
			if (msgs != null) {
				// A payload that fails to parse is dropped silently, and the broadcast is still
				// published with msgs_data null.
				try {
					msgs_data = (Msgs.Data) new JsonBuild().getData(Msgs.Data.class, msgs.toString());
				} catch (Exception e) {
				}
			}

			Publisher.getInstance().publish(type, jb, msgs_data);
		} catch (Exception e) {
			// Malformed text in the json extra throws JSONException here, so nothing is published
			// for that broadcast.
			Log.e(TAG, "Failed to handle message broadcast", e);
		}
	}
}
