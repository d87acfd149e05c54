/*
 * Loads one page of the passenger's order list from the server and hands it to static listeners
 * and local databases. Creating a MyOrderTask, usually through getInstance, immediately calls
 * getMyOrder, which builds an Official_OrderListBuild from the stored token and paging values and
 * starts the inner MyOrderTask_All. When the result arrives, onSuccess fills the shared list
 * field, writes it to MyOrderingDB or MyOrderDB depending on flag and own_expense, and reports a
 * status to whichever of the two listeners are set. The listeners are static, so one registration
 * serves every instance, and the last created task is kept in instance.
 */
package com.dranevo.taxi.client.Task;

import android.content.Context;

import com.dranevo.api.sdk.model.official.passanger.Official_OrderListBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrders;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrders2;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Officail_OrderListNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.Util.OrderListConvert;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyOrderTask{

    private Context mContext;

    public MyOrderTask_All mMyOrderTask_All;

    /**
     * Static, so one listener is shared by all instances; setting a new one replaces the old.
     */
    static OnOrderFinishListener mOnOrderFinishListener;

    public interface OnOrderFinishListener {

        public abstract void onOrderFinish(int status, int flag, int own_expense, ArrayList<OfficialOrderList> list);

    }

    public static void setOnOrderFinishListener(OnOrderFinishListener l) {
        mOnOrderFinishListener = l;
    }

    public static void removeOnOrderFinishListener(OnOrderFinishListener l) {
        // Clears whatever listener is set, regardless of the argument passed.
        mOnOrderFinishListener = null;
    }

    /**
     * Also static; besides the list it receives the online_type, jmsg_data and data captured by
     * the second constructor.
     */
    static OnOrderFinishToMessageListener mOnOrderFinishToMessageListener;
    public interface OnOrderFinishToMessageListener {

        public abstract void onOrderFinishToMessage(int flag,int own_expense, ArrayList<OfficialOrderList> list, int online_type, String msg_data, JSONObject data);

    }

    public static void setOnOrderFinishToMessageListener(OnOrderFinishToMessageListener l) {
        mOnOrderFinishToMessageListener = l;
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
     * 刷新列表
     */
    public static final String TYPE_REFRESH = "0";

    private MyOrderDB db_myorder;

    /**
     * Only the second constructor sets these; with the first constructor they stay 0, null and
     * null and reach the message listener as such.
     */
    int online_type;
    String jmsg_data;
    JSONObject data;
    /**
     * Each call builds a new task, which starts its request at once, and replaces the static
     * instance.
     */
    public static MyOrderTask getInstance(Context context, int count, int flag,int own_expense, String start_id) {

        instance = new MyOrderTask(context, count, flag, own_expense, start_id);

        return instance;
    }

    public static MyOrderTask getInstance(Context context, int count, int online_type, String jmsg_data, JSONObject data, int flag,int own_expense, String start_id) {

        instance = new MyOrderTask(context, count, online_type, jmsg_data, data, flag, own_expense, start_id);

        return instance;
    }


    public MyOrderTask(Context context, int count, int flag,int own_expense, String start_id) {

        mContext = context;

        db_myorder = new MyOrderDB(mContext);

        getMyOrder(count, flag, own_expense, start_id);
    }

    public MyOrderTask(Context context, int count, int online_type, String jmsg_data, JSONObject data, int flag,int own_expense, String start_id) {

        mContext = context;

        db_myorder = new MyOrderDB(mContext);

        this.jmsg_data = jmsg_data;
        this.data = data;
        this.online_type = online_type;

        getMyOrder(count, flag, own_expense, start_id);
    }

    /**
     * Written by MyOrderTask_All when the response arrives and reset to null at the start of each
     * getMyOrder call.
     */
    private ArrayList<OfficialOrderList> list;

    public void getMyOrder(int count, int flag,int own_expense, String start_id) {

        // A flag of -1 with start_id "0" is the first page of that list, so cached MyOrderDB rows
        // are dropped before the request; this happens even if the token check below fails.
        if(flag == -1 && "0".equals(start_id)){

            db_myorder.onDelete();
        }

        list = null;

        Token mToken = SharedPreEncryptUtil.getStringEncryptValue(mContext, SharedPreEncryptUtil.TokenAndUid, "");
        // Without a uid and access token nothing is requested and no listener is called.
        if (mToken != null
                && mToken.getUid() != null
                && !mToken.getUid().equals("")
                && !mToken.getAccess_token().equals("")) {

            Official_OrderListBuild mOfficial_OrderListBuild = new Official_OrderListBuild(mContext);
            mOfficial_OrderListBuild.passenger_id = mToken.getUid();
            // start_id must be a decimal integer string; anything else makes parseInt throw
            // NumberFormatException.
            mOfficial_OrderListBuild.pos = Integer.parseInt(start_id);
            mOfficial_OrderListBuild.limit = count;
            mOfficial_OrderListBuild.flag = flag;
            mOfficial_OrderListBuild.own_expense = own_expense;

            mMyOrderTask_All = new MyOrderTask_All(mContext, mOfficial_OrderListBuild, flag, own_expense);
            mMyOrderTask_All.execute();
        }
    }

    public static MyOrderTask instance;

    private class MyOrderTask_All extends BaseAsyncTask {

        private Official_OrderListBuild mOfficial_OrderListBuild;
        private int flag;
        private int own_expense;

        public MyOrderTask_All(Context mContext, Official_OrderListBuild mOfficial_OrderListBuild, int flag, int own_expense) {
            super(mContext, false, 0);
            this.mOfficial_OrderListBuild = mOfficial_OrderListBuild;
            this.flag = flag;
            this.own_expense = own_expense;
        }

        @Override
        public void onSuccess(Object object) {

            if (object != null) {

                try {

                    // The response can be either of two model types: if this cast or getList
                    // throws, the catch treats it as OfficialOrders2 and converts its list with
                    // OrderListConvert.
                    OfficialOrders myOrders = (OfficialOrders) object;

                    list = myOrders.getList();

                } catch (Exception e) {

                    OfficialOrders2 myOrders = (OfficialOrders2) object;

                    list = OrderListConvert.onConvert(myOrders.getList());
                }

                if (list != null && !list.isEmpty()) {

                    // Only flag 1 with own_expense -1 goes to MyOrderingDB and only flag -1 goes
                    // to MyOrderDB; for example flag 1 with own_expense 0 is reported to listeners
                    // but stored nowhere.
                    if(flag == 1 && own_expense == -1) {

                        MyOrderingDB db_myordering = new MyOrderingDB(mContext);
                        db_myordering.onWriteDB_ing(mContext, list, true, null);

                    }else if(flag == -1) {

                        db_myorder.onWriteDB(mContext, list, true, null);
                    }

                    // When both listeners are set, both are called, the plain one first.
                    if (mOnOrderFinishListener != null) {

                        mOnOrderFinishListener.onOrderFinish(STATUS_SUCCESS, flag, own_expense, list);
                    }

                    if (mOnOrderFinishToMessageListener != null) {

                        mOnOrderFinishToMessageListener.onOrderFinishToMessage(flag, own_expense, list, online_type, jmsg_data, data);
                    }

                } else {

                    // An empty or missing list reports STATUS_NULL and clears MyOrderDB only for
                    // the first flag -1 page.
                    if (mOnOrderFinishListener != null) {

                        mOnOrderFinishListener.onOrderFinish(STATUS_NULL, flag,own_expense, null);
                    }

                    if (mOnOrderFinishToMessageListener != null) {

                        mOnOrderFinishToMessageListener.onOrderFinishToMessage(flag,own_expense, null, online_type, null, null);
                    }

                    // pos came from parseInt(start_id), so this matches the first-page check in
                    // getMyOrder.
                    if (flag == -1 && mOfficial_OrderListBuild.pos == 0) {
                        db_myorder.onDelete();
                    }
                }
            } else {

                if (mOnOrderFinishListener != null) {

                    mOnOrderFinishListener.onOrderFinish(STATUS_FAil, flag,own_expense, null);
                }

                if (mOnOrderFinishToMessageListener != null) {

                    mOnOrderFinishToMessageListener.onOrderFinishToMessage(flag,own_expense, null, online_type, null, null);
                }

                // A null response clears MyOrderDB whatever the flag or page, unlike the
                // empty-list case.
                db_myorder.onDelete();

            }
        }

        /**
         * Failure reports STATUS_FAil but leaves both databases untouched.
         */
        @Override
        public void onFailed(int status, String msg) {

            if (mOnOrderFinishListener != null) {

                mOnOrderFinishListener.onOrderFinish(STATUS_FAil, flag,own_expense, null);
            }

            if (mOnOrderFinishToMessageListener != null) {

                mOnOrderFinishToMessageListener.onOrderFinishToMessage(flag,own_expense, null, online_type, null, null);
            }
        }

        @Override
        protected Object doInBackground(Object... params) {

            // Returns the request object built from the serialized build model; onSuccess later
            // receives a response model instead, which it casts.
            String json = new JsonBuild().setModel(mOfficial_OrderListBuild).getJsonString();

            Officail_OrderListNet net = new Officail_OrderListNet(mContext, json);
            return net;
        }
    }

}
