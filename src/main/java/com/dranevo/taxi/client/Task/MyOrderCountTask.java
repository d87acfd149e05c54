/*
 * Asks the server how many orders of a given state the current user has and hands the count to one
 * static listener. getInstance creates an object whose constructor calls getCount. That fills an
 * Official_OrderCountBuild with opuid, targetuid and orderstate and runs OrderCountTask, whose
 * doInBackground serializes the build and passes it to Official_OrderCountNet. The listener
 * receives STATUS_SUCCESS with the server count, or STATUS_FAIL with 0.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.official.passanger.Official_OrderCountBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Official_OrderCount;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Official_OrderCountNet;
import com.dranevo.taxi.client.MyApplication;

public class MyOrderCountTask {
	public static MyOrderCountTask instance;
	public OrderCountTask OrderCountTask;
	private Activity context;
	/**
	 * Status codes handed to onOrderCountFinish as its first argument.
	 */
	public static int STATUS_SUCCESS = 0;
	public static int STATUS_FAIL = -1;
	
/************************************************************************************/	//Listener
	static OnOrderCountFinishListener mOnOrderCountFinishListener = null;
	public static void setOnOrderCountFinishListener(OnOrderCountFinishListener l){
		mOnOrderCountFinishListener = l;
	}
	public interface OnOrderCountFinishListener{
		public void onOrderCountFinish(int status,int count);
	}
/************************************************************************************/	//Instance and Constructor
	public static MyOrderCountTask getInstance(Activity context, int orderstate) {
		instance = new MyOrderCountTask(context, orderstate);
		return instance;
	}
	
	public MyOrderCountTask(Activity context, int orderstate) {
		this.context = context;
		getCount(orderstate);
	}

/************************************************************************************/	//OrderCountTask
	public void getCount(int orderstate){
		Official_OrderCountBuild mOfficial_OrderCountBuild = new Official_OrderCountBuild(context);
		mOfficial_OrderCountBuild.opuid = MyApplication.getInstance().getUid();
		// opuid and targetuid are both the current uid, so the count is for the caller's own
		// orders.
		mOfficial_OrderCountBuild.targetuid = MyApplication.getInstance().getUid();
		mOfficial_OrderCountBuild.orderstate = orderstate;
		OrderCountTask OrderCountTask = new OrderCountTask(context, mOfficial_OrderCountBuild);
		OrderCountTask.execute();
	}
	private class OrderCountTask extends BaseAsyncTask {
		private Official_OrderCountBuild mOfficial_OrderCountBuild;

		public OrderCountTask(Activity context, Official_OrderCountBuild mOfficial_OrderCountBuild) {
			// Unlike the ORG task, this passes false as the second base-class argument.
			super(context,false);
			this.mOfficial_OrderCountBuild = mOfficial_OrderCountBuild;
		}
		@Override
		public void onSuccess(Object object) {
			// A null result sends no callback at all, so a listener waiting on this count is not
			// told anything in that case.
			if (object != null) {
				Official_OrderCount mOfficial_OrderCount = (Official_OrderCount) object;
				if (mOfficial_OrderCount != null) {
					if (mOnOrderCountFinishListener != null) {
						mOnOrderCountFinishListener.onOrderCountFinish(STATUS_SUCCESS, mOfficial_OrderCount.getCount());
					}
				}
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			if (mOnOrderCountFinishListener != null) {
				// Failure reports count 0 together with STATUS_FAIL; callers should check the
				// status rather than treat 0 as a real count.
				mOnOrderCountFinishListener.onOrderCountFinish(STATUS_FAIL, 0);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOfficial_OrderCountBuild).getJsonString();
			return new Official_OrderCountNet(context, json);
		}

	}
}
