/*
 * Loads a page of unprocessed records for the current user, caches them in UnprocessedListDB and
 * reports the result to one static listener. The constructor calls getUnprocessed, which sends
 * MyApplication's uid as both opuid and targetuid together with orderstate, pos and limit, then
 * runs UnprocessedTask. Unlike the order list, no token check is made before sending.
 */
package com.dranevo.taxi.client.Task;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Officail_UnprocessedBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.UnprocessedList.Officail_Unprocessed;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.UnprocessedList.Officail_Unprocessed2;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.UnprocessedList.UnprocessedList;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Officail_UnprocessedNet;
import com.dranevo.taxi.client.DB.UnprocessedList.UnprocessedListDB;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Util.UnprocessedListConvert;

import java.util.ArrayList;

public class MyUnprocessedTask{

    private Context mContext;

    public UnprocessedTask mUnprocessedTask;

    /**
     * Static and shared; both the setter and the remover below act on this one field, and the
     * remover ignores its argument.
     */
    static OnUnprocessedFinishListener mOnUnprocessedFinishListener;

    public interface OnUnprocessedFinishListener {

        public abstract void onUnprocessedFinish(int status, ArrayList<UnprocessedList> list,int count);

    }

    public static void setOnOrderFinishListener(OnUnprocessedFinishListener l) {
        mOnUnprocessedFinishListener = l;
    }

    public static void removeOnOrderFinishListener(OnUnprocessedFinishListener l) {
        mOnUnprocessedFinishListener = null;
    }

    /**
     * 是否成功
     */
    public static final int STATUS_SUCCESS = 0;
    /**
     *  为空
     */
    public static final int STATUS_NULL = 1;
    /**
     *  请求错误
     */
    public static final int STATUS_FAil = -1;
    /**
     * 未处理
     */
    public static final int STATUS_UNPROCESSED = 1;
    /**
     * 已处理
     */
    public static final int STATUS_PROCESSED = 6;

    private UnprocessedListDB db_unprocessed;

    int type;
    /**
     * Each call replaces the static instance with a new object whose request starts immediately.
     */
    public static MyUnprocessedTask getInstance(Context context, int count, int position, int orderstate) {

        instance = new MyUnprocessedTask(context, count, position, orderstate);

        return instance;
    }

    public MyUnprocessedTask(Context context, int count, int position, int orderstate) {

        mContext = context;

        db_unprocessed = new UnprocessedListDB(mContext);

        getUnprocessed(count, position, orderstate);
    }

    /**
     * Filled by UnprocessedTask and reset to null at the start of each getUnprocessed call.
     */
    private ArrayList<UnprocessedList> list;

    public void getUnprocessed(int count, int position, int orderstate) {

        list = null;

        Officail_UnprocessedBuild mOfficail_UnprocessedBuild = new Officail_UnprocessedBuild(mContext);
        mOfficail_UnprocessedBuild.opuid = MyApplication.getInstance().getUid();
        mOfficail_UnprocessedBuild.targetuid = MyApplication.getInstance().getUid();
        mOfficail_UnprocessedBuild.orderstate = orderstate;
        mOfficail_UnprocessedBuild.pos = position;
        mOfficail_UnprocessedBuild.limit = count;

        mUnprocessedTask = new UnprocessedTask(mContext,mOfficail_UnprocessedBuild);
        mUnprocessedTask.execute();
    }

    public static MyUnprocessedTask instance;

    private class UnprocessedTask extends BaseAsyncTask {

        private Officail_UnprocessedBuild mOfficail_UnprocessedBuild;

        public UnprocessedTask(Context mContext, Officail_UnprocessedBuild mOfficail_UnprocessedBuild) {

            super(mContext, false, 0);

            this.mOfficail_UnprocessedBuild = mOfficail_UnprocessedBuild;
        }

        @Override
        public void onSuccess(Object object) {

            if (object != null) {

                try {
                    // Two response model types are accepted: if this cast or getList throws, the
                    // catch reads Officail_Unprocessed2 and converts its list with
                    // UnprocessedListConvert.
                    Officail_Unprocessed mOfficail_Unprocessed = (Officail_Unprocessed) object;

                    list = mOfficail_Unprocessed.getList();
                } catch (Exception e) {
                    Officail_Unprocessed2 mOfficail_Unprocessed = (Officail_Unprocessed2) object;

                    list = UnprocessedListConvert.onConvert(mOfficail_Unprocessed.getList());
                }

                if (list != null && !list.isEmpty()) {

                    db_unprocessed.onWriteDB(mContext, list, true, null);

                    if (mOnUnprocessedFinishListener != null) {

                        // The third argument is the size of the returned list, not the requested
                        // limit; a request with count 10 that returns 4 rows reports 4.
                        mOnUnprocessedFinishListener.onUnprocessedFinish(STATUS_SUCCESS, list, list.size());
                    }

                } else {

                    if (mOnUnprocessedFinishListener != null) {

                        mOnUnprocessedFinishListener.onUnprocessedFinish(STATUS_NULL, null, 0);
                    }

                    // An empty page clears the whole cache whatever pos was requested, so an empty
                    // later page also removes rows written by earlier pages.
                    db_unprocessed.onDelete();

                }
            } else {

                if (mOnUnprocessedFinishListener != null) {

                    mOnUnprocessedFinishListener.onUnprocessedFinish(STATUS_FAil, null, 0);
                }

                // A null response also clears the cache and reports STATUS_FAil.
                db_unprocessed.onDelete();
            }
        }

        /**
         * Reports STATUS_FAil without touching the cache, unlike the null-response case.
         */
        @Override
        public void onFailed(int status, String msg) {

            if (mOnUnprocessedFinishListener != null) {

                mOnUnprocessedFinishListener.onUnprocessedFinish(STATUS_FAil, null, 0);
            }

        }

        @Override
        protected Object doInBackground(Object... params) {

            // Returns the request object built from the serialized build; onSuccess later receives
            // a response model that it casts.
            String json = new JsonBuild().setModel(mOfficail_UnprocessedBuild).getJsonString();

            Officail_UnprocessedNet net = new Officail_UnprocessedNet(mContext, json);
            return net;
        }


    }

}
