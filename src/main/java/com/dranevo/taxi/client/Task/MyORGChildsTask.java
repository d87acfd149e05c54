/*
 * Loads the child units of an organization for the logged-in user and passes the result to one
 * static OnORGChildsListener. The constructor stores layer and automatic, then getORGChilds sends
 * the uid and org_id through ORGChildsTask. layer and automatic go back to the listener unchanged
 * with every result, and any failure sends null after a no_network toast.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Official_ORGChildsBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Official_ORGChilds;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Official_ORGChildsNet;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.official.R;

public class MyORGChildsTask {
	public static MyORGChildsTask instance;
	private Activity context;
	/**
	 * layer and automatic are not part of the request; they are held only so the callbacks can
	 * return them.
	 */
	public int layer;
	public boolean automatic;
	static OnORGChildsListener mOnORGChildsListener = null;

	public static void setOnORGChildsListener(OnORGChildsListener l) {
		mOnORGChildsListener = l;
	}

	public ORGChildsTask mORGChildsTask;

	public static MyORGChildsTask getInstance(Activity context, String org_id,
			int layer, boolean automatic) {
		// Each call creates a new instance and request, and replaces instance. Earlier requests
		// still report to the same static listener with their own layer and automatic values.
		instance = new MyORGChildsTask(context, org_id, layer, automatic);
		return instance;
	}

	public MyORGChildsTask(Activity context, String org_id, int layer,
			boolean automatic) {
		// These fields are set before the request starts because every callback path reads them.
		this.layer = layer;
		this.automatic = automatic;
		this.context = context;
		getORGChilds(org_id);
	}

	public void getORGChilds(String org_id) {
		Official_ORGChildsBuild mOfficial_ORGChildsBuild = new Official_ORGChildsBuild(
				context);
		mOfficial_ORGChildsBuild.opuid = MyApplication.getInstance().getUid();
		mOfficial_ORGChildsBuild.org_id = org_id;
		mORGChildsTask = new ORGChildsTask(context,
				mOfficial_ORGChildsBuild);
		mORGChildsTask.execute();
	}

	private class ORGChildsTask extends BaseAsyncTask {
		private Official_ORGChildsBuild mOfficial_ORGChildsBuild;

		public ORGChildsTask(Activity context,
				Official_ORGChildsBuild mOfficial_ORGChildsBuild) {
			super(context);
			this.mOfficial_ORGChildsBuild = mOfficial_ORGChildsBuild;
		}

		@Override
		public void onSuccess(Object object) {
			if (object != null) {
				Official_ORGChilds mOfficial_ORGChilds = (Official_ORGChilds) object;

				if (mOfficial_ORGChilds != null) {
					if (mOnORGChildsListener != null) {
						mOnORGChildsListener.onORGChildsFinish(
								mOfficial_ORGChilds, layer, automatic);
					}
				} else {
					ToastUtil.showToast(context, R.string.no_network);
					if (mOnORGChildsListener != null) {
						mOnORGChildsListener.onORGChildsFinish(null, layer,
								automatic);
					}

				}
			} else {
				ToastUtil.showToast(context, R.string.no_network);
				if (mOnORGChildsListener != null) {
					mOnORGChildsListener.onORGChildsFinish(null, layer,
							automatic);
				}

			}
		}

		@Override
		public void onFailed(int failedCode, String failedMsg) {
			// failedCode and failedMsg are ignored; every failure gets the same no_network toast
			// and a null result.
			ToastUtil.showToast(context, R.string.no_network);
			if (mOnORGChildsListener != null) {
				mOnORGChildsListener.onORGChildsFinish(null, layer, automatic);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOfficial_ORGChildsBuild)
					.getJsonString();
			return new Official_ORGChildsNet(context, json);
		}
	}

	public interface OnORGChildsListener {
		void onORGChildsFinish(Official_ORGChilds mOfficial_ORGChilds,
				int layer, boolean automatic);

	}
}
