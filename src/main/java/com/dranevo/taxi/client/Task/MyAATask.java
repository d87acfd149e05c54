/*
 * Sends one AA request for an order with a list of OrginFos entries and reports the outcome to a
 * static listener as STATUS_SUCCESS or STATUS_FAIL. Every getInstance call builds a new instance,
 * which replaces the static one and starts its own request at once; nothing is cached. The base
 * class shows its loading dialog during the request. A failure toasts the server's message when
 * the error text is JSON.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Official_AABuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Official_AA;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Official_AANet;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.official.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAATask {

    private Activity context;
    public static MyAATask instance = null;
    public AATask mAATask;
    public static int STATUS_SUCCESS = 0;
    public static int STATUS_FAIL = -1;

    public interface OnAAFinishListener {
        public void onAAFinish(int status);
    }


    static OnAAFinishListener mOnAAFinishListener = null;

    public static void setOnAAFinishListener(OnAAFinishListener listener) {
        mOnAAFinishListener = listener;
    }
    public static MyAATask getInstance(Activity context, String order_id, List<Official_AABuild.OrginFos> list) {
        instance = new MyAATask(context, order_id, list);
        return instance;
    }
    public MyAATask(Activity context, String order_id, List<Official_AABuild.OrginFos> list) {
        this.context = context;
        setAA(order_id, list);
    }
    /**
     * 设置AA制
     */
    public void setAA(String order_id, List<Official_AABuild.OrginFos> list) {
        Official_AABuild mOfficial_AABuild = new Official_AABuild(context);
        // The passenger id comes from the application singleton, not from the caller.
        mOfficial_AABuild.passenger_id = MyApplication.getInstance().getUid();
        mOfficial_AABuild.order_id = order_id;
        mOfficial_AABuild.orginfos = list;
        mAATask = new AATask(context, mOfficial_AABuild);
        mAATask.execute();
    }
    /**
     * 设置AA制任务
     */
    private class AATask extends BaseAsyncTask {

        private Official_AABuild mOfficial_AABuild;

        public AATask(Activity context, Official_AABuild mOfficial_AABuild) {
            super(context, true);
            this.mOfficial_AABuild = mOfficial_AABuild;
        }

        @Override
        public void onSuccess(Object object) {
            // Without setIsReturnString the success value is the parsed getData object, cast here
            // to Official_AA; a null value toasts no_network and reports STATUS_FAIL.
            if (object != null) {
                Official_AA mOfficial_AA = (Official_AA)object;
                if (mOfficial_AA != null) {
                    if (mOnAAFinishListener != null) {
                        mOnAAFinishListener.onAAFinish(STATUS_SUCCESS);
                    }
                } else {
                    ToastUtil.showToast(context, R.string.no_network);
                    if (mOnAAFinishListener != null) {
                        mOnAAFinishListener.onAAFinish(STATUS_FAIL);
                    }
                }
            } else {
                ToastUtil.showToast(context, R.string.no_network);
                if (mOnAAFinishListener != null) {
                    mOnAAFinishListener.onAAFinish(STATUS_FAIL);
                }
            }
        }

        @Override
        public void onFailed(int ErrorCode, String ErrorMsg) {
            try {
                // Expects ErrorMsg to be JSON with a message field. Base-class texts such as "no
                // network" are not JSON, so the JSONException is caught, no toast shows, and the
                // listener still gets STATUS_FAIL.
                JSONObject jso = new JSONObject(ErrorMsg);
                ToastUtil.showToast(context, jso.getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The error code is dropped; the listener learns only that the request failed.
            if (mOnAAFinishListener != null) {
                mOnAAFinishListener.onAAFinish(STATUS_FAIL);
            }
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            // Serialised with getJsonString, while the preference-filling tasks call getJson.
            String sign = new JsonBuild().setModel(mOfficial_AABuild).getJsonString();
            return new Official_AANet(context, sign);
        }
    }
}
