/*
 * Runs a network request off the main thread and turns its result into either onSuccess or
 * onFailed; subclasses implement those two callbacks and doInBackground. onPreExecute and
 * onPostExecute each check connectivity through NetworkDetector. A BaseNetwork result's success
 * flag picks the callback. A loading dialog appears only if isLoading is still true after the show
 * delays, so short requests never show it, and it is dismissed when the task ends.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.dranevo.api.sdk.net.base.BaseNetwork;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Service.TokenService;
import com.dranevo.taxi.client.Util.NetworkDetector;
import com.dranevo.taxi.client.Util.ServiceRunning;
import com.dranevo.taxi.official.R;
import com.example.loadview.LoadingDialog;

public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {

    public static int OUTTIME_TOKEN = 200;
    public int DELAY_TIME = 0;
    private boolean isShow = true;
    private boolean isReturnString = false;
    public boolean isLoading = false;
    protected Context context;
    private String msg;
    private LoadingDialog dialog;
    public boolean isLoadCancel = true;
    /**
     * Bound to the main looper of the application context, so the posted dialog runnables run on
     * the UI thread whichever thread built the task.
     */
    public Handler handler = new Handler(MyApplication.getInstance().getApplicationContext().getMainLooper());
    public Runnable showDialog = new Runnable() {

        @Override
        public void run() {
            showDialog();
        }
    };

    public BaseAsyncTask(Context context) {

        this.context = context;
        initDialog();
        // Each constructor passes a service-check flag to ServiceRunning; the constructors without
        // an int argument pass true.
        ServiceRunning.IsServiceRunning(context, true);
    }

    /**
     * ServiceRunningCheck：1:check,0:不检查
     *
     * @param context
     * @param ServiceRunningCheck
     */
    public BaseAsyncTask(Context context, int ServiceRunningCheck) {
        this.context = context;
        initDialog();
        // Only the value 1 turns the check on; 0 or any other number passes false.
        ServiceRunning.IsServiceRunning(context, (ServiceRunningCheck == 1));
    }

    public BaseAsyncTask(Context context, boolean isShow) {

        this.context = context;
        this.isShow = isShow;
        initDialog();
        ServiceRunning.IsServiceRunning(context, true);
    }

    public BaseAsyncTask(Context context, boolean isShow, int ServiceRunningCheck) {
        this.context = context;
        this.isShow = isShow;
        initDialog();
        ServiceRunning.IsServiceRunning(context, (ServiceRunningCheck == 1));
    }

    public BaseAsyncTask(Context context, String msg, boolean isShow) {

        this.context = context;
        this.msg = msg;
        this.isShow = isShow;
        initDialog();
        ServiceRunning.IsServiceRunning(context, true);
    }

    /**
     * Runs in every constructor after msg and isShow are assigned. The LoadingDialog receives
     * isLoadCancel as it is at this moment, so a later setLoadCancel changes only the field. A
     * null or empty msg falls back to the R.string.loading text.
     */
    private void initDialog() {
        // 根据自己的Dialog来初始化
        dialog = new LoadingDialog(context, isLoadCancel);
        if (msg == null || TextUtils.isEmpty(msg)) {
            msg = context.getString(R.string.loading);
        }
    }

    private void showDialog() {

        try {
            // Second wait: 500 ms after this post, the dialog shows only if the task is still
            // loading, is not already visible, isShow holds and the Activity is not finishing.
            // Example: with DELAY_TIME 0 and a reply after 300 ms, onPostExecute has already
            // cleared isLoading, so no dialog appears.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isLoading && dialog != null && !dialog.isShowing() && isShow && !isActivityFinish()) {
                        dialog.show();
                    }
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void disDialog() {

        try {
            // Exceptions here, including a failed Activity cast inside isActivityFinish, are
            // caught and printed.
            if (dialog != null && !isActivityFinish()) {
                dialog.onDismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public abstract void onSuccess(Object result);

    public abstract void onFailed(int ErrorCode, String ErrorMsg);

    @Override
    protected void onPreExecute() {
        // 网络状态检测
        if (NetworkDetector.detect(context)) {
            super.onPreExecute();
            isLoading = true;
            if (isShow) {
                handler.postDelayed(showDialog, DELAY_TIME);
            }
        } else {
            // Without a connection isLoading stays false and no dialog is posted; the failure is
            // reported at once with code 0.
            disDialog();
            onFailed(0, "default err msg");
        }

    }

    @Override
    protected void onPostExecute(Object result) {
        // 网络状态检测
        if (NetworkDetector.detect(context)) {
            isLoading = false;
            // A null result is not a BaseNetwork, so it falls to the -10000 branch below.
            if (result instanceof BaseNetwork) {
                BaseNetwork resultBase = (BaseNetwork) result;
                if (resultBase == null || !resultBase.getSuccess()) {//服务器端请求返回
                    int errosCode = resultBase.getCode();

                    // Either of these two codes starts TokenService first; the failure is still
                    // passed to the subclass afterwards.
                    if (errosCode == -10105 || errosCode == -10108) {//根据后台返回错误码,获取新的TOKEN
                        context.startService(new Intent(context, TokenService.class));
                    }
                    onFailed(errosCode, resultBase.getString());
                } else {
                    // isReturnString chooses the success value: the response text from getString
                    // when true, otherwise the parsed object from getData.
                    if (isReturnString) {//需要.String()方法调用,返回服务器端返回json数据
                        onSuccess(resultBase.getString());
                    } else {//返回已解析的服务器json数据实体
                        onSuccess(resultBase.getData());
                    }
                }
            } else {//BaseNetwork为空,给定默认错误码以及错误信息
                onFailed(-10000, "default err msg");
            }
            // On the connected path the dialog is dismissed only after the callback has returned,
            // so the callback runs while it may still be visible.
            disDialog();
            super.onPostExecute(result);
        } else {//手机当前没无网络
            isLoading = false;
            disDialog();
            onFailed(-10000, "no network");
        }

    }

    protected int getType() {
        return type;
    }

    protected void setType(int type) {
        this.type = type;
    }

    public void setIsReturnString(boolean isReturnString) {
        this.isReturnString = isReturnString;
    }

    public void setLoadCancel(boolean isLoadCancel) {
        this.isLoadCancel = isLoadCancel;
    }

    public int type;

    public void finishAct() {
        if (isAct()) {
            if (!((Activity) context).isFinishing()) {
                ((Activity) context).finish();
            }

        }
    }

    public boolean isAct() {
        return (context instanceof Activity);
    }

    /**
     * Requires an Activity context; any other Context makes this cast throw ClassCastException.
     */
    public boolean isActivityFinish() {
        return ((Activity) context).isFinishing();
    }
}
