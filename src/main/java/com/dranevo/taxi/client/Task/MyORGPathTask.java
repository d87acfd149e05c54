/*
 * Fetches the organization path for an org_id and direction on behalf of the logged-in user, and
 * passes it to one static OnOrgPathListener. The constructor calls getOrgPath, which fills an
 * Official_OrgPathBuild and runs ORGPathTask in the background. Success passes the
 * Official_OrgPath object; a null result or any failure shows a no_network toast and passes null.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Official_OrgPathBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Official_OrgPath;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Official_OrgPathNet;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.official.R;

public class MyORGPathTask {
	public static MyORGPathTask instance;
	private Activity context;
	static OnOrgPathListener mOnOrgPathListener = null;

	public static void setOnOrgPathListener(OnOrgPathListener l) {
		mOnOrgPathListener = l;
	}

	public ORGPathTask mORGPathTask;

	public static MyORGPathTask getInstance(Activity context, String org_id,
			int direct) {
		// Every call builds a new object and starts a new request; instance holds only the latest
		// one.
		instance = new MyORGPathTask(context, org_id, direct);
		return instance;
	}

	public MyORGPathTask(Activity context, String org_id, int direct) {
		this.context = context;
		// The request starts inside the constructor, so the static listener should be set before
		// calling getInstance.
		getOrgPath(org_id, direct);
	}

	public void getOrgPath(String org_id, int direct) {
		Official_OrgPathBuild mOfficial_OrgPathBuild = new Official_OrgPathBuild(
				context);
		mOfficial_OrgPathBuild.opuid = MyApplication.getInstance().getUid();
		mOfficial_OrgPathBuild.org_id = org_id;
		// direct is sent unchanged with the uid and org_id; this class never reads it.
		mOfficial_OrgPathBuild.direct = direct;
		mORGPathTask = new ORGPathTask(context,
				mOfficial_OrgPathBuild);
		mORGPathTask.execute();
	}

	private class ORGPathTask extends BaseAsyncTask {
		private Official_OrgPathBuild mOfficial_OrgPathBuild;

		public ORGPathTask(Activity context,
				Official_OrgPathBuild mOfficial_OrgPathBuild) {
			super(context);
			this.mOfficial_OrgPathBuild = mOfficial_OrgPathBuild;
		}

		@Override
		public void onSuccess(Object object) {
			if (object != null) {
				Official_OrgPath mOfficial_OrgPath = (Official_OrgPath) object;

				if (mOfficial_OrgPath != null) {
					if (mOnOrgPathListener != null) {
						mOnOrgPathListener.onOrgPathFinish(mOfficial_OrgPath);
					}
				} else {
					ToastUtil.showToast(context, R.string.no_network);
					if (mOnOrgPathListener != null) {
						mOnOrgPathListener.onOrgPathFinish(null);
					}

				}
			} else {
				// A null result is handled like a failure: a toast plus a null callback.
				ToastUtil.showToast(context, R.string.no_network);
				if (mOnOrgPathListener != null) {
					mOnOrgPathListener.onOrgPathFinish(null);
				}

			}
		}

		@Override
		public void onFailed(int failedCode, String failedMsg) {
			// The failure code and message are ignored; the listener only sees null.
			ToastUtil.showToast(context, R.string.no_network);
			if (mOnOrgPathListener != null) {
				mOnOrgPathListener.onOrgPathFinish(null);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOfficial_OrgPathBuild)
					.getJsonString();
			return new Official_OrgPathNet(context, json);
		}
	}

	public interface OnOrgPathListener {
		void onOrgPathFinish(Official_OrgPath mOfficial_OrgPath);

	}
}
