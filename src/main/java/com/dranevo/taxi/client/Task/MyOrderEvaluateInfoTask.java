/*
 * Retrieves the evaluation stored for one order and passes its Info object to one static listener.
 * The constructor calls getOperate, which fills an Offciail_DevaluateInfoBuild with the order id
 * and current uid and starts OrderEvaluateInfoTask. doInBackground serializes the build and sends
 * it via Offciail_DevaluateInfoNet. Success requires both a result and a non-null Info; otherwise
 * the listener gets STATUS_FAIL and null.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Offciail_DevaluateInfoBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Offciail_DevaluateInfo;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Offciail_DevaluateInfoNet;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.official.R;

public class MyOrderEvaluateInfoTask {
	public static MyOrderEvaluateInfoTask instance;
	public OrderEvaluateInfoTask mOrderEvaluateTask;
	private Activity context;
	public static int STATUS_SUCCESS = 0;
	/**
	 * Status codes given to onEvaluateInfo.
	 */
	public static int STATUS_FAIL = -1;
	
/************************************************************************************/	//Listener
	static OnEvaluateInfoListener mOnEvaluateInfoListener = null;
	public static void setOnEvaluateInfoListener(OnEvaluateInfoListener l){
		mOnEvaluateInfoListener = l;
	}
	public interface OnEvaluateInfoListener{
		public void onEvaluateInfo(int status, Offciail_DevaluateInfo.Info info);
	}
/************************************************************************************/	//Instance and Constructor
	public static MyOrderEvaluateInfoTask getInstance(Activity context, String order_id) {
		instance = new MyOrderEvaluateInfoTask(context, order_id);
		return instance;
	}
	
	public MyOrderEvaluateInfoTask(Activity context, String order_id) {
		this.context = context;
		getOperate(order_id);
	}

/************************************************************************************/	//OrderEvaluateTask
	public void getOperate(String order_id){
		Offciail_DevaluateInfoBuild info = new Offciail_DevaluateInfoBuild(context);
		info.order_id = order_id;
		// passenger_id is the current uid from MyApplication.
		info.passenger_id = MyApplication.getInstance().getUid();
		mOrderEvaluateTask = new OrderEvaluateInfoTask(context, info);
		mOrderEvaluateTask.execute();
	}
	private class OrderEvaluateInfoTask extends BaseAsyncTask {
		private Offciail_DevaluateInfoBuild info;
		public OrderEvaluateInfoTask(Activity context, Offciail_DevaluateInfoBuild info) {
			// Passes false as the second base-class argument, as the order-count task does.
			super(context, false);
			this.info = info;
		}
		@Override
		public void onSuccess(Object object) {
			if (object != null) {
				Offciail_DevaluateInfo mOffciail_DevaluateInfo = (Offciail_DevaluateInfo) object;
				// A result without Info counts as failure, so a listener seeing STATUS_SUCCESS can
				// rely on a non-null Info.
				if(mOffciail_DevaluateInfo!=null 
						&& mOffciail_DevaluateInfo.getInfo()!=null){
					if(mOnEvaluateInfoListener!=null){
						mOnEvaluateInfoListener.onEvaluateInfo(STATUS_SUCCESS, mOffciail_DevaluateInfo.getInfo());
					}
				}else if(mOnEvaluateInfoListener!=null){
					mOnEvaluateInfoListener.onEvaluateInfo(STATUS_FAIL, null);
				}
				
			}else if(mOnEvaluateInfoListener!=null){
				mOnEvaluateInfoListener.onEvaluateInfo(STATUS_FAIL, null);
			}
			
		}

		@Override
		public void onFailed(int status, String msg) {
			// Only this path shows the no_network toast; an empty success result produces the
			// callback alone.
			ToastUtil.showToast(context, R.string.no_network);
			if(mOnEvaluateInfoListener!=null){
				mOnEvaluateInfoListener.onEvaluateInfo(STATUS_FAIL, null);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(info).getJsonString();
			return new Offciail_DevaluateInfoNet(context, json);
		}

	}
}
