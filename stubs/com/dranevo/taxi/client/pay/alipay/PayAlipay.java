// Stand-in for the Alipay payment, a billing service (not rebuilt): every payment answers unpaid.
package com.dranevo.taxi.client.pay.alipay;

import android.content.Context;

public class PayAlipay {
    private static OnAliPayFinishListener mListener;

    public interface OnAliPayFinishListener {
        void onAliPayFinish(boolean isSuccess);
    }

    public PayAlipay(Context context, String order_id) {
    }

    public static void setOnAliPayFinishListener(OnAliPayFinishListener listener) {
        mListener = listener;
    }

    public void pay() {
        if (mListener != null) {
            mListener.onAliPayFinish(false);
        }
    }
}
