/*
 * Receives the app-local broadcasts sent by GMsgListener, turns each payload into a GMsg and hands
 * it to the shared SDK publisher.
 */
package com.dranevo.api.gclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dranevo.api.sdk.SDK;

public class GMsgBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "G_CLIENT_MSGandroid_passengerofficial";

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            intent.getAction();
            // Drops any broadcast whose token is missing or differs from this process's random
            // BROADCAST_TOKEN.
            if(!GMsgListener.BROADCAST_TOKEN.equals(intent.getStringExtra(GMsgListener.EXTRA_TOKEN))){
                return;
            }
            String msg=intent.getStringExtra("msg");
            GMsg r=new GMsg(msg);
            // Needs SDK.ins to have been initialised; any failure here is swallowed and the
            // message is lost.
            SDK.ins.publisher.publish(r);
        }catch(Exception ex){
        }
    }

}
