/*
 * Fetches an organization record for the current user and reports it through one static listener.
 * getInstance builds a new object whose constructor calls getORG at once, which fills an
 * Official_ORGBuild and runs an ORGTask. doInBackground serializes the build to JSON and hands it
 * to Official_ORGNet, and onSuccess or onFailed then pass either the Official_ORG or null to the
 * listener. Because the listener is static, it must be registered before getInstance is called,
 * and the most recent registration receives every result.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Official_ORGBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Official_ORG;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Official_ORGNet;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.official.R;

public class MyORGTask {
	/**
	 * Replaced on every getInstance call, so it refers only to the most recently started request.
	 */
	public static MyORGTask instance;
	public ORGTask mORGTask;
	private Activity context;
	
/************************************************************************************/	//Listener
	static OnORGListener mOnORGListener = null;
	public static void setOnORGListener(OnORGListener l){
		mOnORGListener = l;
	}
	public interface OnORGListener{
		public void onORGFinish(Official_ORG mOfficial_ORG);
	}
/************************************************************************************/	//Instance and Constructor
	public static MyORGTask getInstance(Activity context, String member_id) {
		instance = new MyORGTask(context, member_id);
		return instance;
	}
	
	public MyORGTask(Activity context, String member_id) {
		this.context = context;
		// Starting the request here means creating an instance is enough to send it; there is no
		// separate start call.
		getORG(member_id);
	}

/************************************************************************************/	//ORGTask
	public void getORG(String member_id){
		Official_ORGBuild mOfficial_ORGBuild = new Official_ORGBuild(context);
		// The request identifies the caller by the uid held in MyApplication.
		mOfficial_ORGBuild.opuid = MyApplication.getInstance().getUid();
		mOfficial_ORGBuild.member_id = MyApplication.getInstance().getUid();
		mORGTask = new ORGTask(context, mOfficial_ORGBuild);
		mORGTask.execute();
	}
	private class ORGTask extends BaseAsyncTask {
		private Official_ORGBuild mOfficial_ORGBuild;
		public ORGTask(Activity context, Official_ORGBuild mOfficial_ORGBuild) {
			super(context);
			this.mOfficial_ORGBuild = mOfficial_ORGBuild;
		}
		@Override
		public void onSuccess(Object object) {
			// Any missing result is treated like a network failure: a no_network toast and a null
			// callback, so listeners must handle null.
			if (object != null) {
				Official_ORG mOfficial_ORG = (Official_ORG) object;
				if (mOfficial_ORG != null) {
					if(mOnORGListener!=null){
						mOnORGListener.onORGFinish(mOfficial_ORG);
					}
				}else{
					ToastUtil.showToast(context, R.string.no_network);
					if(mOnORGListener!=null){
						mOnORGListener.onORGFinish(null);
					}
				}
				
			}else{
				ToastUtil.showToast(context, R.string.no_network);
				if(mOnORGListener!=null){
					mOnORGListener.onORGFinish(null);
				}
			}
			
		}

		@Override
		public void onFailed(int status, String msg) {
			// Same outcome as an empty success, a toast plus null, whatever status and msg were
			// returned.
			ToastUtil.showToast(context, R.string.no_network);
			if(mOnORGListener!=null){
				mOnORGListener.onORGFinish(null);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOfficial_ORGBuild).getJsonString();
			return new Official_ORGNet(context, json);
		}

	}
}
