/*
 * Loads the details of one order for the current passenger and forwards them to one static
 * listener. The constructor calls getDetail, which builds an Officail_OrderInfoBuild from the
 * order id and the current uid and runs OrderDetailTask; doInBackground turns it into JSON for
 * Officail_OrderInfoNet. On success the listener gets STATUS_SUCCESS and the OfficialOrderList
 * from getInfo(), while the other paths give STATUS_FAIL and null. No toast is shown here, so any
 * error message is up to the listener.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.api.sdk.model.official.passanger.Officail_OrderInfoBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_OrderInfo;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Officail_OrderInfoNet;
import com.dranevo.taxi.client.MyApplication;

public class MyOrderDetailTask {
	public static MyOrderDetailTask instance;
	/**
	 * Holds the OrderDetailTask started by getDetail; replaced on each call.
	 */
	public OrderDetailTask mPriceTask;
	private Activity context;
	public static int STATUS_SUCCESS = 0;
	public static int STATUS_FAIL = -1;
	/************************************************************************************/	//Listener
	static OrderDetailListener mOrderDetailListener = null;
	public static void setOrderDetailListener(OrderDetailListener l){
		mOrderDetailListener = l;
	}
	public interface OrderDetailListener{
		public void onOrderDetail(int status,OfficialOrderList orderList);
	}
	/************************************************************************************/	//Instance and Constructor
	public static MyOrderDetailTask getInstance(Activity context, String order_id) {
		instance = new MyOrderDetailTask(context, order_id);
		return instance;
	}
	
	public MyOrderDetailTask(Activity context, String order_id) {
		this.context = context;
		getDetail(order_id);
	}

	/************************************************************************************/	//OrderDetailTask
	public void getDetail(String order_id){
		Officail_OrderInfoBuild mOfficail_OrderInfoBuild = new Officail_OrderInfoBuild(context);
		// The caller's uid is sent as passenger_id; only order_id comes from the argument.
		mOfficail_OrderInfoBuild.passenger_id = MyApplication.getInstance().getUid();
		mOfficail_OrderInfoBuild.order_id = order_id;
		mPriceTask = new OrderDetailTask(context, mOfficail_OrderInfoBuild);
		mPriceTask.execute();
	}
	private class OrderDetailTask extends BaseAsyncTask {
		private Officail_OrderInfoBuild mOfficail_OrderInfoBuild;
		public OrderDetailTask(Activity context,Officail_OrderInfoBuild mOfficail_OrderInfoBuild) {
			super(context);
			this.mOfficail_OrderInfoBuild = mOfficail_OrderInfoBuild;
		}
		@Override
		public void onSuccess(Object object) {
			if (object != null) {
				Officail_OrderInfo mOfficail_OrderInfo = (Officail_OrderInfo) object;
				if(mOfficail_OrderInfo!=null){
					if (mOrderDetailListener != null){
						// getInfo() is passed through unchecked, so a listener may see
						// STATUS_SUCCESS with a null order list.
						mOrderDetailListener.onOrderDetail(STATUS_SUCCESS,mOfficail_OrderInfo.getInfo());
					}
				}else if(mOrderDetailListener != null){
					mOrderDetailListener.onOrderDetail(STATUS_FAIL,null);
				}
			}else if(mOrderDetailListener != null){
				mOrderDetailListener.onOrderDetail(STATUS_FAIL,null);
			}
			
		}

		@Override
		public void onFailed(int status, String msg) {
			// status and msg are discarded; the listener only learns that the request failed.
			if(mOrderDetailListener != null){
				mOrderDetailListener.onOrderDetail(STATUS_FAIL,null);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(
					mOfficail_OrderInfoBuild).getJsonString();
			return new Officail_OrderInfoNet(
					context, json);
		}

	}
}
