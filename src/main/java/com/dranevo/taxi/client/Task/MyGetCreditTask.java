/*
 * Fetches the logged-in user's monthly and yearly credit amounts as soon as an instance is built
 * and passes them to one static OnGetCreditListener. getCredit puts the uid from MyApplication
 * into an Official_GetCreditBuild and runs GetCreditTask. Every failure path reports (0, 0), and
 * onFailed first tries to show the server's "message" field.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Official_GetCreditBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Official_GetCredit;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Official_GetCreditNet;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.official.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGetCreditTask {
	public static MyGetCreditTask instance;
	private Activity context;
	public static int STATUS_SUCCESS = 0;
	public static int STATUS_FAIL = -1;
	static OnGetCreditListener mOnGetCreditListener = null;

	public static void setOnGetCreditListener(OnGetCreditListener l) {
		mOnGetCreditListener = l;
	}

	public GetCreditTask mGetCreditTask;

	public static MyGetCreditTask getInstance(Activity context) {
		instance = new MyGetCreditTask(context);
		return instance;
	}

	public MyGetCreditTask(Activity context) {
		this.context = context;
		// The request starts inside the constructor; the static listener is read only when the
		// result arrives, so it must be set by then or the amounts are lost.
		getCredit();
	}

	public void getCredit() {
		Official_GetCreditBuild mOfficial_GetCreditBuild = new Official_GetCreditBuild(
				context);
		mOfficial_GetCreditBuild.uid = MyApplication.getInstance().getUid();
		mGetCreditTask = new GetCreditTask(context,
				mOfficial_GetCreditBuild);
		mGetCreditTask.execute();
	}


	private class GetCreditTask extends BaseAsyncTask {
		private Official_GetCreditBuild mOfficial_GetCreditBuild;

		public GetCreditTask(Activity context,
				Official_GetCreditBuild mOfficial_GetCreditBuild) {
			super(context, true);
			this.mOfficial_GetCreditBuild = mOfficial_GetCreditBuild;
		}

		@Override
		public void onSuccess(Object object) {
			if (object != null) {
				Official_GetCredit mOfficial_GetCredit = (Official_GetCredit) object;

				if (mOfficial_GetCredit != null) {
					if (mOnGetCreditListener != null) {
						mOnGetCreditListener.onGetCredit(
								mOfficial_GetCredit.getMonthAmt(),
								mOfficial_GetCredit.getYearAmt());
					}
				} else {
					ToastUtil.showToast(context, R.string.no_network);
					if (mOnGetCreditListener != null) {
						mOnGetCreditListener.onGetCredit(0, 0);
					}

				}
			} else {
				// Failure is reported as (0, 0), the same values as a real zero balance, so the
				// listener cannot tell the two apart.
				ToastUtil.showToast(context, R.string.no_network);
				if (mOnGetCreditListener != null) {
					mOnGetCreditListener.onGetCredit(0, 0);
				}

			}
		}

		@Override
		public void onFailed(int failedCode, String failedMsg) {
			try {
				// failedMsg is parsed as a JSON object and its "message" is shown. Text that is
				// not such an object, or lacks "message", throws JSONException, which is printed,
				// and no toast appears.
				JSONObject jso = new JSONObject(failedMsg);
				ToastUtil.showToast(context, jso.getString("message"));
			}catch (JSONException e){
				e.printStackTrace();
			}
			// The listener is told (0, 0) whether or not the message toast appeared.
			if (mOnGetCreditListener != null) {
				mOnGetCreditListener.onGetCredit(0, 0);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOfficial_GetCreditBuild)
					.getJsonString();
			return new Official_GetCreditNet(context, json);
		}
	}

	public interface OnGetCreditListener {
		/***
		 * 月度额度、年度额度
		 */
		void onGetCredit(double benyueBaoyu, double yiweiBaoyu);

	}
}
