/*
 * Asks the server for the parameters of one vehicle class, identified by a tc_id and class_id
 * pair, and reports the answer through one static listener. Building an instance starts the
 * request at once: getVclass fills an Official_VclassInfoBuild, and the inner task serialises it
 * to JSON in doInBackground and hands it to Official_VclassInfoNet. When a listener is set, every
 * outcome ends in a call carrying the requested class_id, with a null result for failures, so
 * register it before the answer can arrive.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Official_VclassInfoBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Official_VclassInfo;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Official_VclassInfoNet;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.official.R;

/**
 * @Description:请求车型参数
 */
public class MyVclassInfoTask {
	private MyApplication mApplication;
	private Activity context;
	/**
	 * Static, so all instances share it; the latest setOnVclassInfoListener call wins, and while
	 * it is null results are dropped.
	 */
	static OnVclassInfoListener mOnVclassInfoListener = null;
	public VclassInfoTask mVclassTask;
	public static MyVclassInfoTask instance;

	public static void setOnVclassInfoListener(
			OnVclassInfoListener onVclassInfoListener) {
		mOnVclassInfoListener = onVclassInfoListener;
	}

	public interface OnVclassInfoListener {
		void onVclassInfo(Official_VclassInfo vclassInfo, String classId);
	}

	/**
	 * Builds and stores a new instance on each call instead of reusing one, so every call sends a
	 * fresh request.
	 */
	public static MyVclassInfoTask getInstance(Activity context,String tc_id,String class_id) {
		instance = new MyVclassInfoTask(context, tc_id,class_id);
		return instance;
	}

	public MyVclassInfoTask(Activity context, String tc_id,String class_id) {
		this.context = context;
		getVclass(tc_id,class_id);
	}

	public void getVclass(String tc_id, String class_id) {
		Official_VclassInfoBuild mOfficial_VclassInfoBuild = new Official_VclassInfoBuild(context);
		mOfficial_VclassInfoBuild.tc_id = tc_id;
		mOfficial_VclassInfoBuild.class_id = class_id;
		mVclassTask = new VclassInfoTask(context, mOfficial_VclassInfoBuild);
		mVclassTask.execute();
	}

	private class VclassInfoTask extends BaseAsyncTask {
		private Official_VclassInfoBuild mOfficial_VclassInfoBuild;

		public VclassInfoTask(Activity context,
				Official_VclassInfoBuild mOfficial_VclassInfoBuild) {
			super(context, false);
			this.mOfficial_VclassInfoBuild = mOfficial_VclassInfoBuild;
		}

		@Override
		public void onSuccess(Object object) {
			if (object != null) {
				Official_VclassInfo mOfficial_VclassInfo = (Official_VclassInfo) object;
				// A response without info counts as a failure and yields a null result, but with
				// no toast, unlike the null-object and onFailed branches.
				if (mOfficial_VclassInfo != null && mOfficial_VclassInfo.getInfo()!=null) {
					if (mOnVclassInfoListener != null) {
						// class_id is read from the request model, not the response, so callers
						// can match answers to requests when several are running.
						mOnVclassInfoListener.onVclassInfo(mOfficial_VclassInfo,mOfficial_VclassInfoBuild.class_id );
					}
					
				}else{
					if (mOnVclassInfoListener != null) {
						mOnVclassInfoListener.onVclassInfo(null,mOfficial_VclassInfoBuild.class_id );
					}
				}
			} else {
				ToastUtil.showToast(context, R.string.no_network);
				if (mOnVclassInfoListener != null) {
					mOnVclassInfoListener.onVclassInfo(null,mOfficial_VclassInfoBuild.class_id);
				}
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			ToastUtil.showToast(context, R.string.no_network);
			if (mOnVclassInfoListener != null) {
				mOnVclassInfoListener.onVclassInfo(null,mOfficial_VclassInfoBuild.class_id);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOfficial_VclassInfoBuild).getJsonString();
			return new Official_VclassInfoNet(context, json);
		}
	}

}
