/*
 * Shows a paged list of unprocessed order records. It first fills the list from a local database
 * cache, then asks the server for the first page. Server pages come back through
 * onUnprocessedFinish, which either replaces the list (start_id 0) or appends to it, and then
 * writes the accumulated list back to the database. The list, its adapter, the page offset
 * start_id and the page size num are shared by the refresh, load-more and callback paths.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.UnprocessedList.UnprocessedList;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Adapter.Unprocessed.UnprocessedRecordAdapter;
import com.dranevo.taxi.client.Bean.Extra.ExamineMsg;
import com.dranevo.taxi.client.DB.UnprocessedList.UnprocessedRecordDB;
import com.dranevo.taxi.client.Task.MyUnprocessedTask;
import com.dranevo.taxi.client.Util.ClickFilter;
import com.dranevo.taxi.official.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;

import java.util.ArrayList;

public class UnprocessedRecordActivity extends BaseBBXActivity implements MyUnprocessedTask.OnUnprocessedFinishListener {

    @InjectView(R.id.layout_nodata)
    LinearLayout layout_nodata;
    @InjectView(R.id.pullToRefreshLayout)
    PullToRefreshLayout pullToRefreshLayout;
    @InjectView(R.id.MyListView)
    MyListView mMyListView;
    public UnprocessedRecordAdapter mUnprocessedRecordAdapter;
    private UnprocessedRecordDB db_unprocessedrecord;
    /**
     * The page size for server requests and local reads, and also the threshold for deciding
     * whether more data exists. Because it is public and static, every instance shares it.
     */
    public static int num = 10;
    /**
     * The offset of the page most recently requested. A value of 0 marks a full refresh; load-more
     * raises it by num, and a network failure lowers it again.
     */
    private int start_id = 0;
    /**
     * True only until the first database read completes. That first read also starts a server
     * refresh.
     */
    private boolean isFirst = true;
    private ArrayList<UnprocessedList> list_processed = new ArrayList<UnprocessedList>();   //存储全部记录数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate runs, so any view lookup done there
        // finds this layout's views.
        setContentView(R.layout.activity_menu_examine);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.title_unprocessed_record));
        // The adapter is built over list_processed. Every later change to that list is followed by
        // notifyDataSetChanged so the rows are redrawn.
        mUnprocessedRecordAdapter = new UnprocessedRecordAdapter(context, list_processed);
        mMyListView.setAdapter(mUnprocessedRecordAdapter);
    }

    @Override
    protected void initData() {
        // The database helper has to exist before onReadDB, because the background read uses it.
        db_unprocessedrecord = new UnprocessedRecordDB(this);
        initMyListView();
        onReadDB(true);
    }

    private void initMyListView() {
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshAllOrder(true);
            }
        });
        mMyListView.setOnLoadListener(new PullableListView.OnLoadListener() {
            @Override
            public void onLoad(PullableListView pullableListView) {
                loadMoreAllOrder();
            }
        });
        // When the adapter has no rows, the list shows layout_nodata in its place.
        mMyListView.setEmptyView(layout_nodata);
        mMyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickFilter.filter(1000)) {//表示1秒钟内按钮的点击无效。
                    // The click position counts header rows, so they are subtracted to index
                    // list_processed. For example, with one header, position 3 maps to index 2.
                    int postions = position - mMyListView.getHeaderViewsCount();
                    // The selected record is handed over through a static setter before the detail
                    // screen is started.
                    OrderUnprocessed.setOrder(list_processed.get(postions));
                    context.startActivity(new Intent(context, OrderUnprocessed.class)
                            .putExtra(ExamineMsg.EXAMINE_TYPE, ExamineMsg.TYPE_UN)
                            .putExtra(ExamineMsg.EXAMINE_STATUS, 3));
                }
            }
        });

        mMyListView.setOnSwipeListener(new MyListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int pos) {
                // Pull-to-refresh is blocked while a row is being swiped so the two gestures do
                // not compete, and it is allowed again when the swipe ends.
                pullToRefreshLayout.setIsProhibitPull(true);
            }

            @Override
            public void onSwipeEnd(int pos) {
                pullToRefreshLayout.setIsProhibitPull(false);
            }
        });

    }

    /**
     * 智能读取申请或待审核或待处理或全部数据
     */
    private void onReadDB(final boolean isLoad) {
        // Reads up to num cached records off the main thread. isLoad controls only whether the
        // loading dialog is shown first.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                if (loaddialog != null && !loaddialog.isShowing() && isLoad) {
                    loaddialog.show();
                }
                super.onPreExecute();
            }

            // Results are collected here in the background and copied into list_processed only in
            // onPostExecute, so the adapter's list is changed on the main thread alone.
            private final ArrayList<UnprocessedList> cached = new ArrayList<UnprocessedList>();

            @Override
            protected Void doInBackground(Void... params) {
                cached.addAll(db_unprocessedrecord.onReadDB(context, num));
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                list_processed.clear();
                list_processed.addAll(cached);
                notifyDataSetChanged(mMyListView, mUnprocessedRecordAdapter, list_processed.size(), num);
                // After the first cache read, the dialog stays up and a server refresh starts.
                // Later reads just dismiss the dialog.
                if (isFirst) {
                    isFirst = false;
                    if (loaddialog != null && !loaddialog.isShowing()) {
                        loaddialog.show();
                    }
                    refreshAllOrder(false);
                } else {
                    if (loaddialog != null) loaddialog.onDismiss();
                }
                if (list_processed.size() >= num)
                    mMyListView.setHasMoreData(true);
            }

        }.execute();
    }

    /**
     * 刷新加载所有订单数据
     */
    public void refreshAllOrder(boolean isPull) {
        // Resetting the offset to 0 makes the callback treat the reply as a full replacement of
        // the list. isPull is false for the automatic refresh, which shows the dialog, and true
        // for a user pull, where the pull header serves as the indicator.
        start_id = 0;
        if (!isPull) {
            if (loaddialog != null && !loaddialog.isShowing()) loaddialog.show();
        }
        // The request starts at offset start_id for num records, and the reply arrives in
        // onUnprocessedFinish through the listener registered next.
        MyUnprocessedTask.getInstance(context, num, start_id, 6);
        MyUnprocessedTask.setOnOrderFinishListener(this);
    }

    /**
     * 加载更多订单数据
     */
    private void loadMoreAllOrder() {
        // The offset moves ahead one page, for example from 0 to 10, to request the second page.
        // If the request fails, the callback moves it back.
        start_id += num;
        MyUnprocessedTask.getInstance(context, num, start_id, 6);
        MyUnprocessedTask.setOnOrderFinishListener(UnprocessedRecordActivity.this);
    }

    /**
     * More data is assumed whenever size reaches the page size. With num 10, a size of 10 enables
     * loading more, while a size of 7 disables it.
     */
    public void notifyDataSetChanged(MyListView mMyListView, BaseAdapter adapter, int size, int num) {
        if (size >= num) {
            mMyListView.setHasMoreData(true);
        } else {
            mMyListView.setHasMoreData(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * This overload only redraws the rows and leaves the has-more flag unchanged.
     */
    public void notifyDataSetChanged(MyListView mMyListView, BaseAdapter adapter) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // The right title button opens a new instance of this same screen.
                startActivity(new Intent(this, UnprocessedRecordActivity.class));
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 智能写入申请或待审核或待处理或全部数据
     */
    private void onWriteDB(final ArrayList<UnprocessedList> list, boolean isDelete) {
        // The inherited isWriteFinish flag is cleared before the list, the isDelete choice and
        // mHandler are passed to the database writer.
        isWriteFinish = false;
        db_unprocessedrecord.onWriteDB(UnprocessedRecordActivity.this, list, isDelete, mHandler);
    }


    public void onDeleteDB() {
        db_unprocessedrecord.onDelete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onUnprocessedFinish(int status, ArrayList<UnprocessedList> list, int allcount) {
        // The dialog is dismissed for every status before the result is handled.
        if (loaddialog != null) loaddialog.dismiss();
        switch (status) {
            // Status -1 is a network failure. On a refresh, the pull header is closed with result
            // code 1. On load-more, the offset is rolled back, for example from 20 to 10, so the
            // next load asks for the same page again, and loading is re-enabled.
            case -1:
                ToastUtil.showToast(context, getString(R.string.no_network));
                if (start_id == 0) {
                    pullToRefreshLayout.refreshFinish(1);
                } else {
                    start_id -= num;
                    mMyListView.setHasMoreData(true);
                }
                break;
            // Status 0 carries records. A refresh replaces the list and rewrites the whole cache
            // with isDelete true. A load-more appends the page and rewrites the full accumulated
            // list.
            case 0:
                if (start_id == 0) {
                    list_processed.clear();
                    if (list == null) {
                        return;
                    } else {
                        list_processed.addAll(list);
                    }
                    pullToRefreshLayout.refreshFinish(0);
                    notifyDataSetChanged(mMyListView, mUnprocessedRecordAdapter, list_processed.size(), num);
                    onWriteDB(list_processed, true);
                } else {
                    if (list == null || list.isEmpty()) {
                        mMyListView.setHasMoreData(false);
                        ToastUtil.showToast(context, getString(R.string.in_the_end));
                    } else {
                        list_processed.addAll(list);
                        onWriteDB(list_processed, true);
                        // Here has-more is judged by the size of this page, not the total. A full
                        // page of 10 keeps loading enabled, while a page of 4 turns it off.
                        notifyDataSetChanged(mMyListView, mUnprocessedRecordAdapter, list.size(), num);
                    }
                }
                break;
            // Status 1 means no records. On a refresh, the list and its cached copy are emptied.
            // On load-more, the end of the list has been reached.
            case 1:
                if (start_id == 0) {
                    list_processed.clear();
                    pullToRefreshLayout.refreshFinish(0);
                    notifyDataSetChanged(mMyListView, mUnprocessedRecordAdapter, 0, num);
                    onWriteDB(list_processed, true);
                } else {
                    mMyListView.setHasMoreData(false);
                    ToastUtil.showToast(context, getString(R.string.in_the_end));
                }
                break;
            default:
                break;
        }
    }

}
