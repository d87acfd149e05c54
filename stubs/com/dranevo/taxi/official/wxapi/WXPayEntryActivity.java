// Stand-in for WeChat's payment callback screen, a billing service's (not rebuilt): WeChat is reported not
// installed, and payments answer unpaid.
package com.dranevo.taxi.official.wxapi;

import android.app.Activity;
import android.content.Context;

public class WXPayEntryActivity extends Activity {
    private static OnWeiXinPayFinishListener mListener;

    public interface OnWeiXinPayFinishListener {
        void onWeiXinPayFinish(boolean isSuccess);
    }

    public static void setOnWeiXinPayFinishListener(OnWeiXinPayFinishListener listener) {
        mListener = listener;
    }

    public static boolean isWXAppInstalledAndSupported(Context context) {
        return false;
    }

    /**
     * Tells the listener how a payment ended.
     */
    public static void onPayFinish(boolean isSuccess) {
        if (mListener != null) {
            mListener.onWeiXinPayFinish(isSuccess);
        }
    }
}
