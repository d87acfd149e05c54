/*
 * Runs the cancel-reason request on creation and reports its end through a static listener shared
 * by every instance. The listener field is read when the request ends, so it only needs to be set
 * before the reply arrives. A later setOnFinishListener replaces the earlier listener for pending
 * and future completions. Success and failure both fire onFinish, so the listener alone does not
 * say which happened.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.base.BaseRequest;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.CancelReasonListNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.official.R;

/**
 * Fetches the cancel reasons once per process (again after a failed request) and stores the raw JSON in shared preferences under
 * cancel_reason_json.
 */
public class CancelReasonListTask {

    private Activity context;
    private MyApplication mApplication;
    public static CancelReasonListTask instance = null;
    public CancelReasonTask mCancelReasonTask;
    public interface OnFinishListener {
        public void onFinish();
    }
    static OnFinishListener mOnFinishListener = null;
    public static void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }
    /**
     * Only the first call, or the first after a failed request, makes a request. Later calls fire the listener right away, do not fetch
     * again, and keep the first Activity as context.
     */
    public static CancelReasonListTask getInstance(Activity context, MyApplication mApplication) {
        if (instance == null) {
            instance = new CancelReasonListTask(context, mApplication);
        } else {
            if (mOnFinishListener != null) {
                mOnFinishListener.onFinish();
            }
        }
        return instance;
    }
    public CancelReasonListTask(Activity context, MyApplication mApplication) {
        this.context = context;
        this.mApplication = mApplication;
        // The constructor starts the request at once, so getInstance both creates the instance and
        // launches it.
        getCancelList();
    }
    /**
     * 获取取消原因列表
     */
    public  void getCancelList() {
        BaseRequest mBaseRequest = new BaseRequest(context);
        mBaseRequest.uid = mApplication.getUid();
        mBaseRequest.access_token = mApplication.getToken();
        mCancelReasonTask = new CancelReasonTask(context, mBaseRequest);
        mCancelReasonTask.execute();
    }
    private class CancelReasonTask extends BaseAsyncTask {

        private BaseRequest mBaseRequest;

        public CancelReasonTask(Activity context, BaseRequest mBaseRequest) {
            super(context);
            // Makes the base class pass the response text from getString, which is why onSuccess
            // casts the value to String.
            setIsReturnString(true);
            this.mBaseRequest = mBaseRequest;
        }

        @Override
        public void onSuccess(Object object) {
            // A null string stores nothing, but the listener still fires.
            if (object != null) {
                SharedPreUtil.putStringValue(context, SharedPreEncryptUtil.cancel_reason_json, (String)object);
            }

            if (mOnFinishListener != null) {
                mOnFinishListener.onFinish();
            }
        }

        @Override
        public void onFailed(int ErrorCode, String ErrorMsg) {
            // The same no_network toast appears for every failure, including server error codes.
            ToastUtil.showToast(context, context.getResources().getString(R.string.no_network));
            // Clearing the singleton makes the next getInstance build a new instance and fetch
            // again.
            instance = null;
            if (mOnFinishListener != null) {
                mOnFinishListener.onFinish();
            }
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            String sign = new JsonBuild().setModel(mBaseRequest).getJson();
            // The net object goes to onPostExecute, which reads its success flag and response
            // text.
            return new CancelReasonListNet(context, sign);
        }
    }
}
