/*
 * Fetches the server time and stores it in the SDK's shared client. Constructing the class runs
 * getTime, which sends a SvconfigBuild with version 1 through ServerTimeTask; only a non-null
 * response changes anything.
 */
package com.dranevo.taxi.client.Task;

import android.content.Context;

import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialTime;
import com.dranevo.api.sdk.model.passanger.SvconfigBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Official_UtilsTimeNet;
import com.gim.client;

public class MyServerTimeTask {

    private Context mContext;

    private ServerTimeTask mServerTimeTask;

    public static MyServerTimeTask instance;

    /**
     * Replaces the static instance with a new object, whose constructor starts the request.
     */
    public static MyServerTimeTask getInstance(Context context) {

        instance = new MyServerTimeTask(context);

        return instance;
    }

    public MyServerTimeTask(Context context) {

        mContext = context;

        getTime();
    }

    private void getTime() {

        SvconfigBuild mSvconfigBuild = new SvconfigBuild(mContext);
        mSvconfigBuild.version = 1;
        mServerTimeTask = new ServerTimeTask(mContext, mSvconfigBuild);
        mServerTimeTask.execute();
    }

    public class ServerTimeTask extends BaseAsyncTask {

        private SvconfigBuild mSvconfigBuild;

        public ServerTimeTask(Context mContext, SvconfigBuild mSvconfigBuild) {
            super(mContext, false, 0);
            this.mSvconfigBuild = mSvconfigBuild;
        }

        @Override
        protected Object doInBackground(Object... params) {

            String json = new JsonBuild().setModel(mSvconfigBuild).getJsonString();

            Official_UtilsTimeNet net = new Official_UtilsTimeNet(mContext, json);
            return net;
        }

        /**
         * Casts the response to OfficialTime and passes its time to the client held by
         * SDK.GetSDK(), so later users of that client see the server time.
         */
        @Override
        public void onSuccess(Object object) {

            if (object != null) {
                OfficialTime mOfficialTime = (OfficialTime) object;
                client mClient = SDK.GetSDK().mClient;
                mClient.setTime(mOfficialTime.getTime());

            }
        }

        /**
         * A failed request is ignored and the client keeps whatever time it had.
         */
        @Override
        public void onFailed(int status,String msg) {

        }


    }

}
