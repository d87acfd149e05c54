/*
 * Fetches two lists in a fixed chain, weight first and volume only after weight succeeds, and
 * stores each response text in shared preferences. One LoadingDialog owned by this class spans
 * both requests: getWeight shows it, and whichever step ends the chain dismisses it and fires the
 * static listener. The static instance is never cleared. Only the first getInstance call in a
 * process fetches; later calls reuse the old instance and fire the listener at once, even after a
 * failure or while the first chain is running.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.WeightOrVolumnBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.VolumnNet;
import com.dranevo.api.sdk.net.passeger.conn.WeightNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.official.R;
import com.example.loadview.LoadingDialog;

public class DetailsOfGoodsTask {

    private Activity context;
    private MyApplication mApplication;
    public static DetailsOfGoodsTask instance = null;
    private LoadingDialog dialog;

    private WeightTask mWeightTask;
    private VolumnTask mVolumnTask;
    public interface OnFinishListener {
        public void onFinish();
    }


    static OnFinishListener mOnFinishListener = null;

    public static void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }
    public static DetailsOfGoodsTask getInstance(Activity context, MyApplication mApplication) {
        if (instance == null) {
            instance = new DetailsOfGoodsTask(context, mApplication);
        } else {
            if (mOnFinishListener != null) {
                mOnFinishListener.onFinish();
            }
        }
        return instance;
    }
    public DetailsOfGoodsTask(Activity context, MyApplication mApplication) {
        this.context = context;
        this.mApplication = mApplication;
        // Built before getWeight runs, which shows it immediately with no delay.
        dialog = new LoadingDialog(context);
        getWeight();
    }
    /**
     * 获取货物重量列表，成功后再获取体积列表
     */
    public void getWeight() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        WeightOrVolumnBuild mWeightOrVolumnBuild = new WeightOrVolumnBuild(context);
        mWeightOrVolumnBuild.uid = mApplication.getUid();
        mWeightOrVolumnBuild.access_token = mApplication.getToken();
        mWeightTask = new WeightTask(context, mWeightOrVolumnBuild);
        mWeightTask.execute();
    }

    /**
     * Opens no dialog of its own; it is called from WeightTask.onSuccess and relies on the dialog
     * that getWeight opened.
     */
    public void getVolumn() {
        WeightOrVolumnBuild mWeightOrVolumnBuild = new WeightOrVolumnBuild(context);
        mWeightOrVolumnBuild.uid = mApplication.getUid();
        mWeightOrVolumnBuild.access_token = mApplication.getToken();
        mVolumnTask = new VolumnTask(context, mWeightOrVolumnBuild);
        mVolumnTask.execute();
    }
    private class WeightTask extends BaseAsyncTask {

        private WeightOrVolumnBuild mWeightOrVolumnBuild;

        public WeightTask(Activity context, WeightOrVolumnBuild mWeightOrVolumnBuild) {
            // isShow false keeps the base-class dialog hidden, leaving the shared dialog as the
            // only one on screen.
            super(context, false);
            setIsReturnString(true);
            this.mWeightOrVolumnBuild = mWeightOrVolumnBuild;
        }

        @Override
        public void onSuccess(Object object) {
            if (object != null) {
                SharedPreUtil.putStringValue(context, SharedPreEncryptUtil.weight_json, (String)object);
            }
            // The volume step starts even when the weight text was null and nothing was stored.
            getVolumn();
        }

        @Override
        public void onFailed(int ErrorCode, String ErrorMsg) {
            // A weight failure ends the chain: volume is never requested, the dialog closes and
            // the listener fires.
            ToastUtil.showToast(context, context.getResources().getString(R.string.no_network));
            if (dialog != null) {
                dialog.onDismiss();
            }
            if (mOnFinishListener != null) {
                mOnFinishListener.onFinish();
            }
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            String sign = new JsonBuild().setModel(mWeightOrVolumnBuild).getJson();
            return new WeightNet(context, sign);
        }
    }
    private class VolumnTask extends BaseAsyncTask {

        private WeightOrVolumnBuild mWeightOrVolumnBuild;

        public VolumnTask(Activity context, WeightOrVolumnBuild mWeightOrVolumnBuild) {
            super(context, false);
            setIsReturnString(true);
            this.mWeightOrVolumnBuild = mWeightOrVolumnBuild;
        }

        @Override
        public void onSuccess(Object object) {
            if (object != null) {
                SharedPreUtil.putStringValue(context, SharedPreEncryptUtil.volume_json, (String)object);
            }
            // Last step of a successful chain: the dialog opened by getWeight closes before the
            // listener runs.
            if (dialog != null) {
                dialog.onDismiss();
            }
            if (mOnFinishListener != null) {
                mOnFinishListener.onFinish();
            }
        }

        @Override
        public void onFailed(int ErrorCode, String ErrorMsg) {
            // Failure of the second step; the weight text saved earlier stays in preferences.
            ToastUtil.showToast(context, context.getResources().getString(R.string.no_network));
            if (dialog != null) {
                dialog.onDismiss();
            }
            if (mOnFinishListener != null) {
                mOnFinishListener.onFinish();
            }
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            String sign = new JsonBuild().setModel(mWeightOrVolumnBuild).getJson();
            return new VolumnNet(context, sign);
        }
    }
}
