/*
 * Shows a list of cancellation reasons for one order, lets the passenger pick one and add a note,
 * and sends the cancellation in a background task. The order id comes from the launching intent.
 * Three built-in reasons fill the list until onFinish replaces them with reasons parsed from a
 * cached JSON preference. The activity and its adapter share one reason list, while reason_id,
 * message and the adapter's isSelected map track the single chosen row. On a successful cancel the
 * local order tables are marked with status 20, the reason text is stored, and OrderCancelReason
 * is opened; when it returns, this activity finishes with a result.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Officail_CancelBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.passanger.Return.CancelReasonList;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Officail_CancelNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderLocationsDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.DB.MyOrder.OrderCencelDB;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Task.CancelReasonListTask;
import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.official.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelOrderActivity extends BaseBBXActivity implements CancelReasonListTask.OnFinishListener,AdapterView.OnItemClickListener {
    /**
     * Text of the chosen reason; it is put in front of the typed note when the cancellation is
     * stored locally, and it is not sent to the server.
     */
    private String message = "";
    private CancelReasonListTask mCancelReasonListTask;
    private CancelOrderTask mCancelOrderTask;
    /* 列表项数据 */
    private List<CancelReasonList.CancelReason> list ;
    /* 取消原因列表 */
    @InjectView(R.id.listview)
    ListView listview;
    /* 原因补充 留言 */
    @InjectView(R.id.et_message)
    MaxByteLengthEditText et_message;
    /* 确认 */
    @InjectView(R.id.btn_confirm)
    Button btn_confirm;
    /**
     * Order being cancelled, taken from the "cancel_order_id" extra; it keys the local reads and
     * updates and the server request.
     */
    private String order_id;
    /* 适配器 */
    private MyAdapter mMyAdapter;

    /* 选中原因 id */
    public int reason_id = 1;
    /* 选中位置*/
    public int id = 0;
    private MyOrderingDB db_myordering;
    private OrderCencelDB db_cencel;
    private MyOrderDB db_myorder;
    private MyOrderLocationsDB db_locations;
    private OfficialOrderList mOfficialOrderList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views of activity_cancle_order already
        // exist while the superclass call runs.
        setContentView(R.layout.activity_cancle_order);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitle("取消订单");

        db_myordering = new MyOrderingDB(this);
        db_myorder = new MyOrderDB(this);
        db_cencel = new OrderCencelDB(this);
        db_locations = new MyOrderLocationsDB(this);

        // The list must exist before setCancelReason fills it and before the adapter is built over
        // this same instance.
        list = new ArrayList<CancelReasonList.CancelReason>();
        btn_confirm.setOnClickListener(this);
        et_message.setMaxByteLength(60);

        setCancelReason();

        // The adapter is built after the defaults are added, so its init(0) already marks the
        // first of the three rows; the next line sets that same entry again.
        mMyAdapter = new MyAdapter(context, list);
        mMyAdapter.isSelected.put(0, true);
        listview.setAdapter(mMyAdapter);
        listview.setOnItemClickListener(this);
        // Registers this activity through a static setter, so onFinish is the path by which the
        // reason list is refreshed.
        CancelReasonListTask.setOnFinishListener(this);
        mCancelReasonListTask = CancelReasonListTask.getInstance(context,mApplication);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // getExtras() must be non-null; an intent without extras fails here.
        order_id = intent.getExtras().getString("cancel_order_id");
    }

    /**
     * Seeds reasons with ids 1 to 3 from string resources and makes the first one the current
     * message, matching the default reason_id of 1.
     */
    public void setCancelReason(){
        CancelReasonList.CancelReason mCancelReason = new CancelReasonList().new CancelReason();
        mCancelReason.setId(1);
        mCancelReason.setReason(getResources().getString(R.string.cancel_reason1));
        list.add(mCancelReason);

        mCancelReason = new CancelReasonList().new CancelReason();
        mCancelReason.setId(2);
        mCancelReason.setReason(getResources().getString(R.string.cancel_reason2));
        list.add(mCancelReason);

        mCancelReason = new CancelReasonList().new CancelReason();
        mCancelReason.setId(3);
        mCancelReason.setReason(getResources().getString(R.string.cancel_reason3));
        list.add(mCancelReason);

        if (list != null && list.size()>0){
            message = list.get(0).getReason();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: // 确认
                // The status is read from the local order table on each press, so the check uses
                // what is stored locally.
                mOfficialOrderList = db_myorder.onReadDB(context, order_id);
                // The status must parse as an integer; values of 4 and up block cancelling, so
                // status 3 proceeds while 4 only shows a toast.
                if (Integer.parseInt(mOfficialOrderList.getOrder_status()) >= 4) {
                    ToastUtil.showToast(mApplication, R.string.order_status_no_cancel);
                } else {
                    onCancelOrder();
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    public void onCancelOrder() {
        Officail_CancelBuild mOfficail_CancelBuild = new Officail_CancelBuild(context);
        mOfficail_CancelBuild.passenger_id = mApplication.getUid();
        mOfficail_CancelBuild.order_id = order_id;
        // Only the typed note is sent as the reason text; the chosen row travels as reason_type.
        mOfficail_CancelBuild.cancel_reason = et_message.getText().toString();
        mOfficail_CancelBuild.reason_type = reason_id;
        // Cancel type 20 is the same code written to the local order tables on success.
        mOfficail_CancelBuild.cancel_type = 20;
        // Each press starts a new task, and only the latest one is held for onDestroy to cancel.
        mCancelOrderTask = new CancelOrderTask(context, mOfficail_CancelBuild);
        mCancelOrderTask.execute();
    }
    @Override
    protected void onDestroy() {
        // A request still running when the activity is destroyed is cancelled with interruption.
        if (mCancelOrderTask != null && mCancelOrderTask.getStatus() != AsyncTask.Status.FINISHED) {
            mCancelOrderTask.cancel(true);
        }
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is the code used to start OrderCancelReason, so its return closes this
        // screen whatever resultCode it reports.
        if (this.requestCode == requestCode ) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Every finish path sets the inherited resultCode with an empty intent, so the caller
        // receives a result.
        setResult(resultCode, new Intent());
        super.finish();
    }
    /**
     * 取消订单
     *
     * */
    public class CancelOrderTask extends BaseAsyncTask{
        private Officail_CancelBuild mOfficail_CancelBuild;
        public CancelOrderTask(Activity context, Officail_CancelBuild mOfficail_CancelBuild) {
            super(context);
            this.mOfficail_CancelBuild = mOfficail_CancelBuild;
        }
        @Override
        protected Object doInBackground(Object... params) {
            // The request model is serialised to JSON on the background thread and passed to
            // Officail_CancelNet, whose instance becomes the task's result.
            String json = new JsonBuild().setModel(mOfficail_CancelBuild).getJsonString();
            return new Officail_CancelNet(context,json);
        }

        @Override
        public void onSuccess(Object object) {
            // A null result counts as failure and changes nothing locally.
            if (object != null){ // 取消成功
                ToastUtil.showToast(context, "取消成功");
                // 取消成功 本地订单数据库 更新
                db_myordering.onUpdate(order_id, 20);
                // Together with the previous line, this gives both the in-progress table and the
                // full order table status 20 for this order.
                db_myorder.onUpdate(order_id, 20);
                // Stores the chosen reason and the note joined with no separator, so reason text
                // "A" plus note "B" is kept as "AB".
                db_cencel.onWrite(order_id,message+et_message.getText().toString());

                Intent intent = new Intent(context, OrderCancelReason.class);
                intent.putExtra("order_id", order_id);
                // Reusing requestCode lets onActivityResult finish this activity once that screen
                // returns.
                startActivityForResult(intent, requestCode);
            }else{
                ToastUtil.showToast(context, "失败");
            }
        }

        @Override
        public void onFailed(int status, String msg) {
            try {
                // The failure body is expected to be a JSON object with a "message" field; if it
                // is not JSON or lacks that field, a JSONException is thrown and the generic
                // no_network text is shown.
                JSONObject jmsg = new JSONObject(msg);
                ToastUtil.showToast(context, jmsg.getString("message"));
            } catch (JSONException e) {
                ToastUtil.showToast(context,getResources().getString(R.string.no_network));
            }
        }
    }
    /**
     * 获取取消原因列表
     * **/
    @Override
    public void onFinish() {
        // Reads the cached reason list JSON, defaulting to empty text when nothing is stored.
        String cancel_reason_json = SharedPreUtil.getStringValue(this, SharedPreEncryptUtil.cancel_reason_json, "");
        CancelReasonList mCancelReasonList = (CancelReasonList) new JsonBuild().getData(CancelReasonList.class,cancel_reason_json);
        // When parsing yields no object, the current list and selection stay unchanged.
        if (list != null && mCancelReasonList != null){
            // The list is cleared and refilled in place because the adapter holds the same
            // instance.
            list.clear();
            list.addAll(mCancelReasonList.getList());
            if (list != null && list.size()>0){
                id = 0;
                // Keeps the previous choice if its id is still present, otherwise falls back to
                // row 0; for example, reason_id 3 against ids [1,2,5] selects row 0, and reason_id
                // becomes 1.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId() == reason_id) {
                        id = i;
                        break;
                    }
                }
                // reason_id and message are taken from the selected row, so after a reload they
                // agree with the highlighted entry.
                reason_id = list.get(id).getId();
                message = list.get(id).getReason();
            }
            // Rebuilds isSelected for the new list size with one true entry at id; without this,
            // getView could look up a position missing from the map.
            mMyAdapter.notifyDataSetChanged(id);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position,
                            long arg3) {

        // Kept for the selected row; a later reload in onFinish reselects it by reason_id.
        id = position;
         /* 原因 id select_id */
        reason_id = list.get(position).getId();
        message = list.get(position).getReason();

        // The tag is the ViewHolder_Cancel that getView attached, so the clicked row's box can be
        // checked at once.
        MyAdapter.ViewHolder_Cancel vHollder = (MyAdapter.ViewHolder_Cancel) v.getTag();

        if (!vHollder.cb_reason.isChecked()) {
            vHollder.cb_reason.toggle();
        }
        /* 选中 ，其它都不选中 */
        for (int i = 0; i < list.size(); i++) {
            // After this loop exactly one entry is true, and every position in the list has a
            // value.
            if (i == position) {
                mMyAdapter.isSelected.put(i, true);
            } else {
                mMyAdapter.isSelected.put(i, false);
            }
        }
        // Redraws the rows so each check box is set again from isSelected.
        mMyAdapter.notifyDataSetInvalidated();
    }

    /**
     * 取消原因列表适配器
     *
     * */
    public class MyAdapter extends BaseAdapter {
        private List<CancelReasonList.CancelReason> list;
        private Activity main;
        /**
         * Maps position to checked flag; getView unboxes the entry for every position, so the map
         * needs a value for each index of the list.
         */
        public Map<Integer, Boolean> isSelected;
        public class ViewHolder_Cancel {
            TextView tv_reason;
            public CheckBox cb_reason;
        }
        public MyAdapter(Activity context, List<CancelReasonList.CancelReason> list) {
            // Keeps the caller's list reference, so changes the activity makes to it show up here.
            this.list = list;
            this.main = context;

            init(0);
        }

        /**
         * Replaces the map rather than editing it and marks only index id as checked; an id
         * outside the list leaves every row unchecked.
         */
        private void init(int id) {
            isSelected = new HashMap<Integer, Boolean>();
            for (int i = 0; i < list.size(); i++) {
                if (id == i) {
                    isSelected.put(i, true);
                } else {
                    isSelected.put(i, false);
                }
            }
        }

        public void notifyDataSetChanged(int id) {
            // Notifies the list first, then rebuilds the selection map with id as the checked row.
            super.notifyDataSetChanged();
            init(id);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, not reason ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 对于子项View的不同的处理，这里用了ViewHolder的设计模式，利于ListView的显示优化
            ViewHolder_Cancel viewholder = null;
            // A holder is inflated and tagged only for new rows; recycled rows reuse the holder
            // found in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(main).inflate(R.layout.item_cancel_reason, null);
                viewholder = new ViewHolder_Cancel();
                viewholder.tv_reason = (TextView) convertView
                        .findViewById(R.id.tv_reason);
                viewholder.cb_reason = (CheckBox) convertView
                        .findViewById(R.id.cb_reason);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder_Cancel) convertView.getTag();
            }
            viewholder.tv_reason.setText(list.get(position).getReason());
            // The check state is set from isSelected on every call, so a recycled row does not
            // keep the previous row's state.
            viewholder.cb_reason
                    .setChecked(isSelected.get(position).booleanValue());
            return convertView;
        }
    }
}
