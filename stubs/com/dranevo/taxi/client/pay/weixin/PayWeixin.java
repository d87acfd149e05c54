// Stand-in for the WeChat payment, a billing service (not rebuilt): WeChat is not installed, so every payment
// answers unpaid through WXPayEntryActivity's listener.
package com.dranevo.taxi.client.pay.weixin;

import android.content.Context;

import com.dranevo.taxi.official.wxapi.WXPayEntryActivity;

public class PayWeixin {

    public PayWeixin(Context context, String order_id) {
    }

    public void pay() {
        WXPayEntryActivity.onPayFinish(false);
    }
}
