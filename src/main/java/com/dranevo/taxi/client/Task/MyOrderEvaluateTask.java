/*
 * Submits an order evaluation prepared by the caller and reports the outcome to one static
 * listener. Unlike the other tasks, the request object arrives already filled. getInstance passes
 * the Offciail_DevaluateBuild to the constructor, which runs OrderEvaluateTask straight away, and
 * doInBackground serializes it and sends it via Offciail_DevaluateNet. The listener gets only
 * STATUS_SUCCESS or STATUS_FAIL.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Offciail_DevaluateBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Offciail_DevaluateNet;
import com.dranevo.taxi.official.R;

public class MyOrderEvaluateTask {
	public static MyOrderEvaluateTask instance;
	public OrderEvaluateTask mOrderEvaluateTask;
	private Activity context;
	public static int STATUS_SUCCESS = 0;
	public static int STATUS_FAIL = -1;
	
/************************************************************************************/	//Listener
	static OnOrderEvaluateListener mOnOrderEvaluateListener = null;
	public static void setOnOrderEvaluateListener(OnOrderEvaluateListener l){
		mOnOrderEvaluateListener = l;
	}
	public interface OnOrderEvaluateListener{
		public void onOrderEvaluate(int status);
	}
/************************************************************************************/	//Instance and Constructor
	public static MyOrderEvaluateTask getInstance(Activity context, 
			Offciail_DevaluateBuild mOffciail_DevaluateBuild) {
		instance = new MyOrderEvaluateTask(context, mOffciail_DevaluateBuild);
		return instance;
	}
	
	public MyOrderEvaluateTask(Activity context, Offciail_DevaluateBuild mOffciail_DevaluateBuild) {
		this.context = context;
		// Nothing is added to the build here, so any user id must already be set by the caller.
		getOperate(mOffciail_DevaluateBuild);
	}

/************************************************************************************/	//OrderEvaluateTask
	public void getOperate(Offciail_DevaluateBuild mOffciail_DevaluateBuild){
		mOrderEvaluateTask = new OrderEvaluateTask(context, mOffciail_DevaluateBuild);
		mOrderEvaluateTask.execute();
	}
	private class OrderEvaluateTask extends BaseAsyncTask {
		private Offciail_DevaluateBuild mOffciail_DevaluateBuild;

		public OrderEvaluateTask(Activity context, Offciail_DevaluateBuild mOffciail_DevaluateBuild) {
			super(context);
			this.mOffciail_DevaluateBuild = mOffciail_DevaluateBuild;
		}
		@Override
		public void onSuccess(Object object) {
			// The returned object is not inspected; any success callback, including one with a
			// null result, counts as STATUS_SUCCESS.
			if(mOnOrderEvaluateListener!=null){
				mOnOrderEvaluateListener.onOrderEvaluate(STATUS_SUCCESS);
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			// Every failure shows the no_network toast, whatever the status code.
			ToastUtil.showToast(context, R.string.no_network);
			if(mOnOrderEvaluateListener!=null){
				mOnOrderEvaluateListener.onOrderEvaluate(STATUS_FAIL);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOffciail_DevaluateBuild).getJsonString();
			return new Offciail_DevaluateNet(context, json);
		}

	}
}
