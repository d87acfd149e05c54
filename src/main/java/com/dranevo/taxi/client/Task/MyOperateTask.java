/*
 * Sends an operation on an order, with a code and a reason, for the current user, and reports
 * success or failure as an int to one static listener. Creating an instance, directly or via
 * getInstance, builds an Official_OperateBuild and starts OperateTask at once; doInBackground
 * posts its JSON through Official_OperateNet. On success a message chosen by opcode is shown and,
 * when a listener is set, the order list is reloaded through MyOrderTask before STATUS_SUCCESS is
 * delivered. Failures deliver STATUS_FAIL.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;
import android.os.AsyncTask;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Official_OperateBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Official_OperateNet;
import com.dranevo.taxi.client.Activity.Menu.MyOrderActivity;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.official.R;

public class MyOperateTask {
	public static MyOperateTask instance;
	public OperateTask mOperateTask;
	private Activity context;
	/**
	 * Values passed to onOperateStatus; nothing here makes them final, so they can be reassigned.
	 */
	public static int STATUS_SUCCESS = 0;
	public static int STATUS_FAIL = -1;
	
/************************************************************************************/	//Listener
	static OnOperateStatusListener mOnOperateStatusListener = null;
	public static void setOnOperateStatusListener(OnOperateStatusListener l){
		mOnOperateStatusListener = l;
	}
	public interface OnOperateStatusListener{
		public void onOperateStatus(int status);
	}
/************************************************************************************/	//Instance and Constructor
	public static MyOperateTask getInstance(Activity context, MyApplication data, 
			String order_id, int opcode, String reason) {
		instance = new MyOperateTask(context, order_id, opcode, reason);
		return instance;
	}
	
	public MyOperateTask(Activity context, String order_id, int opcode, String reason) {
		this.context = context;
		getOperate(order_id, opcode, reason);
	}

/************************************************************************************/	//OperateTask
	public void getOperate(String order_id, int opcode, String reason){
		Official_OperateBuild mOfficial_OperateBuild = new Official_OperateBuild(context);
		mOfficial_OperateBuild.opuid = MyApplication.getInstance().getUid();
		mOfficial_OperateBuild.order_id = order_id;
		mOfficial_OperateBuild.opcode = opcode;
		// reason is copied as given; null or empty values are not checked here.
		mOfficial_OperateBuild.reason = reason;
		mOperateTask = new OperateTask(context, mOfficial_OperateBuild);
		mOperateTask.execute();
	}
	private class OperateTask extends BaseAsyncTask {
		private Official_OperateBuild mOfficial_OperateBuild;

		public OperateTask(Activity context, Official_OperateBuild mOfficial_OperateBuild) {
			super(context);
			this.mOfficial_OperateBuild = mOfficial_OperateBuild;
		}
		@Override
		public void onSuccess(Object object) {
			// opcode 0 shows the rejection message and 1 the approval message; any other code
			// shows nothing but still reaches the listener step below.
			switch (mOfficial_OperateBuild.opcode) {
			case 0:
				new AsyncTask<Void, Void, Void>(){
		        	MyOrderDB db_order = new MyOrderDB(context);
		        	MyOrderingDB db_ordering = new MyOrderingDB(context);
					@Override
					protected Void doInBackground(Void... arg0) {
						return null;
					}	
		        }.execute();
				ToastUtil.showToast(context, "拒绝成功");
				break;
			case 1:
				ToastUtil.showToast(context, "通过成功");
				break;
			default:
				break;
			}
			// The list reload runs only when a listener is registered, so without one a successful
			// operation neither refreshes nor reports.
			if(mOnOperateStatusListener!=null){
				MyOrderTask.getInstance(context, 
						MyOrderActivity.num_ing, 1,-1,"0");
				// Delivered right after starting MyOrderTask, without waiting for that reload to
				// finish.
				mOnOperateStatusListener.onOperateStatus(STATUS_SUCCESS);
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			// -2: the order was already handled by another reviewer
			if(status==-2){
				// The listener receives STATUS_FAIL for this status as well.
				ToastUtil.showToast(context, "该订单已由其他审核员处理了，请刷新列表" );
				if(mOnOperateStatusListener!=null){
					mOnOperateStatusListener.onOperateStatus(STATUS_FAIL);
				}
			}else{
				// Every status other than -2 is reported to the user as a network problem.
				ToastUtil.showToast(context, R.string.no_network);
				if(mOnOperateStatusListener!=null){
					mOnOperateStatusListener.onOperateStatus(STATUS_FAIL);
				}
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOfficial_OperateBuild).getJsonString();
			return new Official_OperateNet(context, json);
		}

	}
}
