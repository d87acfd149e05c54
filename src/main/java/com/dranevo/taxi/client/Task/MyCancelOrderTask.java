/*
 * Cancels an order. Each getInstance call builds a new instance, which fills a cancel request,
 * runs it at once and reports STATUS_SUCCESS or STATUS_FAIL to a static listener. The caller
 * supplies the order id, the total as text and the cancel fee. The passenger id comes from the
 * application, and the reason and type fields are fixed for every request.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.official.passanger.Officail_CancelBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialCancelPriceDetail;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Officail_CancelNet;
import com.dranevo.taxi.client.MyApplication;

public class MyCancelOrderTask {

    private Activity context;
    public static MyCancelOrderTask instance = null;
    public CancelOrderTask mCancelOrderTask;
    public static int STATUS_SUCCESS = 0;
    public static int STATUS_FAIL = -1;

    public interface OnCancelOrderListener {
        public void onCancelOrder(int status);
    }


    static OnCancelOrderListener mOnCancelOrderListener = null;

    public static void setOnCancelOrderListener(OnCancelOrderListener listener) {
        mOnCancelOrderListener = listener;
    }
    public static MyCancelOrderTask getInstance(Activity context, String order_id, String total, int cancel_fee) {
        instance = new MyCancelOrderTask(context, order_id, total, cancel_fee);
        return instance;
    }
    public MyCancelOrderTask(Activity context, String order_id, String total, int cancel_fee) {
        this.context = context;
        getPrice(order_id, total, cancel_fee);
    }
    /**
     * 取消订单
     */
    public void getPrice(String order_id, String total, int cancel_fee) {
        // getPrice sends the cancel request itself and returns nothing; the outcome arrives only
        // through the listener.
        Officail_CancelBuild mOfficail_CancelBuild = new Officail_CancelBuild(context);
        mOfficail_CancelBuild.passenger_id = MyApplication.getInstance().getUid();
        mOfficail_CancelBuild.order_id = order_id;
        // The same fixed reason, reason_type and cancel_type go with every request built here.
        mOfficail_CancelBuild.cancel_reason = "";
        mOfficail_CancelBuild.reason_type = -1;
        mOfficail_CancelBuild.cancel_type = 20;

        OfficialCancelPriceDetail mOfficialCancelPriceDetail = new OfficialCancelPriceDetail();

        try {
            // total must be an integer string: "35" gives 35, while "35.5", "" or null throw
            // NumberFormatException and are sent as 0.
            mOfficialCancelPriceDetail.total = Integer.parseInt(total);
        } catch (Exception e) {
            mOfficialCancelPriceDetail.total = 0;
        }

        mOfficialCancelPriceDetail.cancel_fee = cancel_fee;
        mOfficail_CancelBuild.price_detail = mOfficialCancelPriceDetail;

        mCancelOrderTask = new CancelOrderTask(context, mOfficail_CancelBuild);
        mCancelOrderTask.execute();
    }
    private class CancelOrderTask extends BaseAsyncTask {

        private Officail_CancelBuild mOffciail_CancelPriceBuild;

        public CancelOrderTask(Activity context, Officail_CancelBuild mOffciail_CancelPriceBuild) {
            // The one-argument base constructor shows the loading dialog and turns the service
            // check on.
            super(context);
            this.mOffciail_CancelPriceBuild = mOffciail_CancelPriceBuild;
        }

        @Override
        public void onSuccess(Object object) {
            // Any non-null parsed data counts as success; its contents are not examined.
            if (object != null) {
                if (mOnCancelOrderListener != null) {
                    mOnCancelOrderListener.onCancelOrder(STATUS_SUCCESS);
                }
            } else {
                if (mOnCancelOrderListener != null) {
                    mOnCancelOrderListener.onCancelOrder(STATUS_FAIL);
                }
            }
        }

        @Override
        public void onFailed(int ErrorCode, String ErrorMsg) {
            // Code and message are dropped; the listener sees only STATUS_FAIL.
            if (mOnCancelOrderListener != null) {
                mOnCancelOrderListener.onCancelOrder(STATUS_FAIL);
            }
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            String sign = new JsonBuild().setModel(mOffciail_CancelPriceBuild).getJsonString();
            return new Officail_CancelNet(context, sign);
        }
    }
}
