/*
 * Fetches the details of one order for the current passenger and delivers them to one static
 * listener. Creating an instance, through getInstance or the constructor, sends the request at
 * once: getOrderDetail builds an Officail_OrderInfoBuild with the application's uid and the order
 * id, and the inner task posts it as JSON through Officail_OrderInfoNet. When a listener is set,
 * it receives the whole Officail_OrderInfo on success and null on every other outcome.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Officail_OrderInfoBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_OrderInfo;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Officail_OrderInfoNet;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.official.R;

/**
 * @Description:请求订单详情
 */
public class OrderDetailTask {
	private MyApplication mApplication;
	private Activity context;
	/**
	 * Static and shared: registering a new listener redirects results of requests already under
	 * way, and a null listener discards them.
	 */
	static OnOrderDetailFinishListener mOnOrderDetailFinishListener = null;
	public MyOrderDetailTask mMyOrderDetailTask;
	public static OrderDetailTask instance;

	public static void setOnOrderDetailFinishListener(
			OnOrderDetailFinishListener onOrderDetailFinishListener) {
		mOnOrderDetailFinishListener = onOrderDetailFinishListener;
	}

	public interface OnOrderDetailFinishListener {
		void onOrderDetailFinish(Officail_OrderInfo mOrder);
	}
	
	/**
	 * Replaces instance with a new object on every call; it is not a cached singleton, and each
	 * call sends a new request.
	 */
	public static OrderDetailTask getInstance(Activity context,
			MyApplication mApplication,String order_id) {
		instance = new OrderDetailTask(context, mApplication,order_id);
		return instance;
	}
	
	public OrderDetailTask(Activity context, MyApplication mApplication,String order_id) {
		this.context = context;
		this.mApplication = mApplication;
		getOrderDetail(order_id);
	}

	public void getOrderDetail(String order_id) {
		Officail_OrderInfoBuild mOrderDetail = new Officail_OrderInfoBuild(context);
		mOrderDetail.passenger_id = mApplication.getUid();
		mOrderDetail.order_id = order_id;
		mMyOrderDetailTask = new MyOrderDetailTask(context, mOrderDetail);
		mMyOrderDetailTask.execute();
	}

	//获取订单详情
	private class MyOrderDetailTask extends BaseAsyncTask {
		private Officail_OrderInfoBuild mOrderDetail;

		public MyOrderDetailTask(Activity context,
				Officail_OrderInfoBuild mOrderDetail) {
			super(context);
			this.mOrderDetail = mOrderDetail;
		}

		@Override
		public void onSuccess(Object object) {
			if (object != null) {
				Officail_OrderInfo mOfficail_OrderInfo = (Officail_OrderInfo) object;
				// Success needs both info and its order_id; a response lacking either is reported
				// as null without a toast, while a null object or onFailed also shows the
				// no-network toast.
				if (mOfficail_OrderInfo != null && mOfficail_OrderInfo.getInfo()!=null&&mOfficail_OrderInfo.getInfo().getOrder_id()!=null) {
					if (mOnOrderDetailFinishListener != null) {
						mOnOrderDetailFinishListener.onOrderDetailFinish(mOfficail_OrderInfo);
					}
				}else{
					if (mOnOrderDetailFinishListener != null) {
						mOnOrderDetailFinishListener.onOrderDetailFinish(null);
					}
				}
			} else {
				ToastUtil.showToast(context, R.string.no_network);
				if (mOnOrderDetailFinishListener != null) {
					mOnOrderDetailFinishListener.onOrderDetailFinish(null);
				}
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			ToastUtil.showToast(context, R.string.no_network);
			if (mOnOrderDetailFinishListener != null) {
				mOnOrderDetailFinishListener.onOrderDetailFinish(null);
			}
		}

		@Override 
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOrderDetail).getJsonString();
			return new Officail_OrderInfoNet(context, json);
		}
	}

}
