/*
 * Sends the logged-in user's id and a given order id to the monthly endpoint as soon as an
 * instance is built. It reports STATUS_SUCCESS or STATUS_FAIL to one static
 * OnMonthlyFinishListener. Success means only that the result is not null; its contents are not
 * read.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Official_MonthlyBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Official_MonthlyNet;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.official.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMonthlyTask {
	public static MyMonthlyTask instance;
	private Activity context;
	/**
	 * These values are what onMonthlyFinish receives: 0 for success, -1 for any failure.
	 */
	public static int STATUS_SUCCESS = 0;
	public static int STATUS_FAIL = -1;
	static OnMonthlyFinishListener mOnMonthlyFinishListener = null;

	public static void setOnMonthlyFinishListener(OnMonthlyFinishListener l) {
		mOnMonthlyFinishListener = l;
	}

	public MonthlyTask mMonthlyTask;

	public static MyMonthlyTask getInstance(Activity context,
			String order_id) {
		instance = new MyMonthlyTask(context,order_id);
		return instance;
	}

	public MyMonthlyTask(Activity context, String order_id) {
		this.context = context;
		// The request starts here, so the static listener must be set before the result arrives.
		setMonthly(order_id);
	}

	public void setMonthly(String order_id) {
		Official_MonthlyBuild mOfficial_MonthlyBuild = new Official_MonthlyBuild(
				context);
		mOfficial_MonthlyBuild.passenger_id = MyApplication.getInstance()
				.getUid();
		mOfficial_MonthlyBuild.order_id = order_id;
		mMonthlyTask = new MonthlyTask(context,
				mOfficial_MonthlyBuild);
		mMonthlyTask.execute();
	}

	private class MonthlyTask extends BaseAsyncTask {
		private Official_MonthlyBuild mOfficial_MonthlyBuild;

		public MonthlyTask(Activity context,
				Official_MonthlyBuild mOfficial_MonthlyBuild) {
			super(context, true);
			this.mOfficial_MonthlyBuild = mOfficial_MonthlyBuild;
		}

		@Override
		public void onSuccess(Object object) {
			if (object != null) {
				if (mOnMonthlyFinishListener != null) {
					mOnMonthlyFinishListener.onMonthlyFinish(STATUS_SUCCESS);
				}

			} else {
				ToastUtil.showToast(context, R.string.no_network);
				if (mOnMonthlyFinishListener != null) {
					mOnMonthlyFinishListener.onMonthlyFinish(STATUS_FAIL);
				}

			}
		}

		@Override
		public void onFailed(int failedCode, String failedMsg) {
			try {
				JSONObject jso = new JSONObject(failedMsg);
				// If failedMsg is a JSON object with a "message" field, that text is shown.
				// Otherwise the JSONException is printed and nothing is shown.
				ToastUtil.showToast(context, jso.getString("message"));
			}catch (JSONException e){
				e.printStackTrace();
			}

			// STATUS_FAIL is reported whether or not the message could be shown.
			if (mOnMonthlyFinishListener != null) {
				mOnMonthlyFinishListener.onMonthlyFinish(STATUS_FAIL);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOfficial_MonthlyBuild)
					.getJsonString();
			return new Official_MonthlyNet(context, json);
		}
	}

	public interface OnMonthlyFinishListener {
		void onMonthlyFinish(int boo);

	}
}
