/*
 * Sends a caller-built Offciail_CancelPriceBuild and reports the reply's getCancelPrice value with
 * STATUS_SUCCESS, or 0 with STATUS_FAIL, to a static listener. The request object is sent as
 * given; nothing here fills uid or token. Each getInstance call creates a new instance and a new
 * request.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.official.passanger.Offciail_CancelPriceBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Offciail_CancelPrice;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Offciail_CancelPriceNet;

public class MyCancelPriceTask {

    private Activity context;
    public static MyCancelPriceTask instance = null;
    public CancelPriceTask mCancelPriceTask;
    public static int STATUS_SUCCESS = 0;
    public static int STATUS_FAIL = -1;


    public interface OnCancelPriceListener {
        public void onCancelPrice(int status, int cancel_price);
    }


    static OnCancelPriceListener mOnCancelPriceListener = null;

    public static void setOnCancelPriceListener(OnCancelPriceListener listener) {
        mOnCancelPriceListener = listener;
    }
    /**
     * 官车取消订单计算费用
     */
    public static MyCancelPriceTask getInstance(Activity context, Offciail_CancelPriceBuild mOffciail_CancelPriceBuild) {
        instance = new MyCancelPriceTask(context, mOffciail_CancelPriceBuild);
        return instance;
    }
    public MyCancelPriceTask(Activity context, Offciail_CancelPriceBuild mOffciail_CancelPriceBuild) {
        this.context = context;
        // The request starts inside the constructor, so building the object is enough to send it.
        getPrice(mOffciail_CancelPriceBuild);
    }
    /**
     * 取消订单计算费用
     */
    public void getPrice(Offciail_CancelPriceBuild mOffciail_CancelPriceBuild) {
        mCancelPriceTask = new CancelPriceTask(context, mOffciail_CancelPriceBuild);
        mCancelPriceTask.execute();
    }
    private class CancelPriceTask extends BaseAsyncTask {

        private Offciail_CancelPriceBuild mOffciail_CancelPriceBuild;

        public CancelPriceTask(Activity context, Offciail_CancelPriceBuild mOffciail_CancelPriceBuild) {
            // One-argument base constructor: the loading dialog is shown, the service check is on,
            // and the success value is the parsed getData object.
            super(context);
            this.mOffciail_CancelPriceBuild = mOffciail_CancelPriceBuild;
        }

        @Override
        public void onSuccess(Object object) {
            if (object != null) {
                // The parsed data is cast to Offciail_CancelPrice, and its price goes to the
                // listener unchanged.
                Offciail_CancelPrice mOffciail_CancelPrice = (Offciail_CancelPrice)object;
                if (mOffciail_CancelPrice != null) {
                    if (mOnCancelPriceListener != null) {
                        mOnCancelPriceListener.onCancelPrice(STATUS_SUCCESS, mOffciail_CancelPrice.getCancelPrice());
                    }
                } else {
                    if (mOnCancelPriceListener != null) {
                        // Every failure path reports price 0, so listeners should check the status
                        // before using the price.
                        mOnCancelPriceListener.onCancelPrice(STATUS_FAIL, 0);
                    }
                }
            } else {
                if (mOnCancelPriceListener != null) {
                    mOnCancelPriceListener.onCancelPrice(STATUS_FAIL, 0);
                }
            }
        }

        @Override
        public void onFailed(int ErrorCode, String ErrorMsg) {
            if (mOnCancelPriceListener != null) {
                // Error code and message are discarded.
                mOnCancelPriceListener.onCancelPrice(STATUS_FAIL, 0);
            }
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            String sign = new JsonBuild().setModel(mOffciail_CancelPriceBuild).getJsonString();
            // The net object returns to onPostExecute, where its success flag chooses between
            // onSuccess and onFailed.
            return new Offciail_CancelPriceNet(context, sign);
        }
    }
}
