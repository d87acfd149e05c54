/*
 * Fetches the tc record for the current passenger and copies parts of it into app-wide state. The
 * constructor calls getTc, which sends MyApplication's uid in an Official_TCBuild via TCTask.
 * There is no listener, so results only show up in MainAttribute and Value.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.official.passanger.Official_TCBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_TC;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Official_TCNet;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.MyApplication;

public class MyTCTask {

    private Activity context;

    public TCTask mTCTask;

    public static MyTCTask instance;

    public static MyTCTask getInstance(Activity context) {

        instance = new MyTCTask(context);

        return instance;
    }

    public MyTCTask(Activity context) {

        this.context=context;

        getTc();
    }

    public void getTc() {

        Official_TCBuild mOfficial_TCBuild=new Official_TCBuild(context);
        // The uid is read at request time from MyApplication, so it is whatever user is current
        // when the task is built.
        mOfficial_TCBuild.passenger_id= MyApplication.getInstance().getUid();

        mTCTask=new TCTask(context,mOfficial_TCBuild);
        mTCTask.execute();
    }

    private class TCTask extends BaseAsyncTask {

        private Official_TCBuild mOfficial_TCBuild;

        public TCTask(Activity context,Official_TCBuild mOfficial_TCBuild) {

            super(context, false);

            this.mOfficial_TCBuild=mOfficial_TCBuild;

        }

        @Override
        public void onSuccess(Object object) {

            Officail_TC mOfficail_TC = null;
            if (object != null) {

                mOfficail_TC = (Officail_TC) object;

                // tc_id is stored whenever info is present, even if it is null or empty, replacing
                // the previous value.
                if(mOfficail_TC != null && mOfficail_TC.getInfo() != null) {

                    String tc_id=mOfficail_TC.getInfo().getTc_id();
                    String service_tel=mOfficail_TC.getInfo().getService_tel();

                    MainAttribute.getInstance().setTc_id(tc_id);

                    // An empty or missing service number leaves Value.TEL_KF at its previous
                    // value.
                    if(service_tel != null && !service_tel.equals("")) {

                        Value.TEL_KF=service_tel;
                    }

                }
            }
        }

        /**
         * Failures change nothing: MainAttribute and Value keep their old contents.
         */
        @Override
        public void onFailed(int status,String msg) {

        }

        @Override
        protected Object doInBackground(Object... params) {

            String json = new JsonBuild().setModel(mOfficial_TCBuild).getJsonString();

            Official_TCNet net = new Official_TCNet(context, json);

            return net;
        }
    }

}
