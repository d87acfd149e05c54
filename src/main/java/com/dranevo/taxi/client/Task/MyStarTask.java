/*
 * Looks up a driver's star rating and reports it through a static OnStarListener, tagged with an
 * order id. The constructor stores order_id and calls getStar with driver_id, which sends only the
 * driver id; order_id never goes to the server and just labels the callback. Every outcome reports
 * through the listener when one is set: the rating on success, or 0 after a no_network toast on a
 * null response or failure.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Official_StarBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Official_Star;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Official_StarNet;
import com.dranevo.taxi.official.R;

public class MyStarTask {

    private Activity context;

    public StarTask mStarTask;

    public String order_id;

    public static MyStarTask instance;

    /**
     * Static and shared by all instances; a later setOnStarListener replaces the earlier one.
     */
    static OnStarListener mOnStarListener = null;

    public interface OnStarListener {

        public abstract void onStarFinish(String orderId,int star);

    }

    public static void setOnStarListener(OnStarListener onUserListFinishListener) {

        mOnStarListener = onUserListFinishListener;
    }

    /**
     * Replaces the static instance; the request starts as soon as the object is built.
     */
    public static MyStarTask getInstance(Activity context,String order_id,String driver_id) {

        instance = new MyStarTask(context,order_id,driver_id);

        return instance;

    }

    public MyStarTask(Activity context,String order_id,String driver_id) {

        this.context=context;
        this.order_id=order_id;

        getStar(driver_id);

    }

    public void getStar(String driver_id) {

        Official_StarBuild mOfficial_StarBuild=new Official_StarBuild(context);
        mOfficial_StarBuild.driver_id=driver_id;

        mStarTask=new StarTask(context,mOfficial_StarBuild);
        mStarTask.execute();
    }

    /**
     * The Activity is passed to BaseAsyncTask and is also used to show toasts from the callbacks.
     */
    private class StarTask extends BaseAsyncTask {

        private Official_StarBuild mOfficial_StarBuild;

        public StarTask(Activity context,Official_StarBuild mOfficial_StarBuild) {

            super(context, false);

            this.mOfficial_StarBuild=mOfficial_StarBuild;

        }

        @Override
        public void onSuccess(Object object) {

            if (object != null) {

                Official_Star mOfficial_Star=(Official_Star)object;

                if(mOfficial_Star != null) {

                    if(mOnStarListener != null) {
                        mOnStarListener.onStarFinish(order_id,mOfficial_Star.getStar());
                    }
                }
                else
                {
                    ToastUtil.showToast(context,R.string.no_network);

                    if(mOnStarListener != null) {
                        mOnStarListener.onStarFinish(order_id,0);
                    }
                }
            }else {
                ToastUtil.showToast(context,R.string.no_network);

                if(mOnStarListener != null) {
                    mOnStarListener.onStarFinish(order_id,0);
                }
            }
        }

        /**
         * Reports a rating of 0 after the no_network toast, the same as a null response, so a
         * listener sees 0 for both.
         */
        @Override
        public void onFailed(int status,String msg) {

            ToastUtil.showToast(context,R.string.no_network);

            if(mOnStarListener != null) {
                mOnStarListener.onStarFinish(order_id,0);
            }
        }

        @Override
        protected Object doInBackground(Object... params) {

            String json = new JsonBuild().setModel(mOfficial_StarBuild).getJsonString();

            Official_StarNet net = new Official_StarNet(context, json);

            return net;
        }
    }

}
