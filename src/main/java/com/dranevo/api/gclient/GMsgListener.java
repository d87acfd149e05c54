/*
 * Bridges the client library's message callback to the app: each raw message string is re-sent as
 * a broadcast that GMsgBroadcastReceiver picks up.
 */
package com.dranevo.api.gclient;

import android.content.Context;
import android.content.Intent;

import com.gim.listener;

import java.math.BigInteger;
import java.security.SecureRandom;

public class GMsgListener implements listener {
    static final String EXTRA_TOKEN = "token";
    /**
     * 130 random bits written in base 32, created once when the class loads; the receiver compares
     * against this same static value.
     */
    static final String BROADCAST_TOKEN = new BigInteger(130, new SecureRandom()).toString(32);
    private Context mContext;
    public  GMsgListener(Context c){
        this.mContext=c;
    }
    @Override
    public void handleMessage(String msg) {
        Intent intent = new Intent();
        intent.setAction(GMsgBroadcastReceiver.TAG);
        // Restricting the broadcast to this app's package keeps it from other apps.
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("msg", msg);
        intent.putExtra(EXTRA_TOKEN, BROADCAST_TOKEN);
        mContext.sendBroadcast(intent);
    }

}
