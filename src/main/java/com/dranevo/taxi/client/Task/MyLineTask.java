/*
 * Downloads the line configuration, rebuilds the LineDB table from its "cities" array and stores
 * flattened route lists in SharedPreferences, then tells one static listener true or false. The
 * work starts in the constructor: getOnLine sends an SvconfigBuild with version 0 through
 * LineTask. onSuccess checks every city first, then clears the table and writes each city back.
 * For each city it reads the linked cities from LineDB to build line ids, display names and
 * in-city entries.
 */
package com.dranevo.taxi.client.Task;

import android.content.Context;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.model.comm.returns.line.To_Cities;
import com.dranevo.api.sdk.model.passanger.SvconfigBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.config.conn.GetLineNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.DB.LineDB;
import com.dranevo.taxi.official.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLineTask {
	public static MyLineTask instance;
	private Context context;
	static OnLineFinishListener mOnLineFinishListener = null;

	public static void setOnLineFinishListener(OnLineFinishListener l) {
		mOnLineFinishListener = l;
	}

	public LineTask mLineTask;

	public static MyLineTask getInstance(Context context) {
		instance = new MyLineTask(context);
		return instance;
	}

	private LineDB db_line;

	public MyLineTask(Context context) {
		this.context = context;
		db_line = new LineDB(context);
		getOnLine();
	}

	private void getOnLine() {
		SvconfigBuild mSvconfigBuild = new SvconfigBuild(context);
		mSvconfigBuild.version = 0;
		mLineTask = new LineTask(context, mSvconfigBuild);
		mLineTask.execute();
	}

	public class LineTask extends BaseAsyncTask {
		private SvconfigBuild mSvconfigBuild;

		public LineTask(Context context, SvconfigBuild mSvconfigBuild) {
			super(context, false, 0);
			this.mSvconfigBuild = mSvconfigBuild;
			// onSuccess casts the result to String, so this flag must stay set.
			setIsReturnString(true);
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mSvconfigBuild)
					.getJsonString();
			return new GetLineNet(context, json);
		}

		@Override
		public void onSuccess(Object object) {
			// A null result calls no listener at all.
			if (object != null) {
				try {
					JSONObject JO = new JSONObject((String) object);
					// The cities and their name fields are checked before the table is cleared.
					// A JSONException leaves it untouched, and the listener is told false.
					JSONArray ja_cities = JO.getJSONArray("cities");
					for (int i = 0; i < ja_cities.length(); i++) {
						JSONObject jo = new JSONObject(ja_cities.get(i)
								.toString());
						jo.getString("name");
						jo.getString("cn_name");
					}
					// All names were checked in the first loop, so the getString calls in the
					// second loop cannot throw after the table is cleared.
					db_line.onDelete();
					List<String> list_line = new ArrayList<String>();
					List<String> list_line_cn = new ArrayList<String>();

					List<String> list_incity_type = new ArrayList<String>();
					List<String> list_incity_phone = new ArrayList<String>();
					List<String> list_incity_cn = new ArrayList<String>();
					for (int i = 0; i < ja_cities.length(); i++) {
						JSONObject jo = new JSONObject(ja_cities.get(i)
								.toString());
						String name = jo.getString("name");
						String cn_name = jo.getString("cn_name");
						// Each city row is written with its full JSON before readToCityDB reads it
						// back, once with false and once with true.
						db_line.onWrite(name, cn_name, jo.toString());
						ArrayList<To_Cities> to_citylist = db_line
								.readToCityDB(cn_name, false);
						if (to_citylist != null) {
							for (int j = 0; j < to_citylist.size(); j++) {
								list_line.add(to_citylist.get(j).getLine_id());
								// Example: a city with two linked cities adds their two line ids
								// and two names built from R.string.line_to_line with this city's
								// name and each linked name, keeping both lists aligned by index.
								list_line_cn.add(String.format(
										context.getString(R.string.line_to_line),
										cn_name,
										to_citylist.get(j).getCn_Name()));
							}
						}
						ArrayList<To_Cities> to_citylist_sn = db_line
								.readToCityDB(cn_name, true);
						if (to_citylist_sn != null) {
							for (int j = 0; j < to_citylist_sn.size(); j++) {
								// Only entries flagged "1" whose name equals the current city are
								// kept. A null flag or a different name is skipped, so the three
								// in-city lists stay parallel.
								if (to_citylist_sn.get(j).getIs_incity() != null
										&& to_citylist_sn.get(j).getIs_incity()
												.equals("1")) {
									if (to_citylist_sn.get(j).getCn_Name()
											.equals(cn_name)) {
										list_incity_type.add(to_citylist_sn.get(
												j).getIncity_type());
										list_incity_phone.add(to_citylist_sn
												.get(j).getIncity_phone());
										list_incity_cn.add(to_citylist_sn.get(j)
												.getCn_Name());
									}
								}
							}
						}
					}

					// Lists are stored in ArrayList.toString form, e.g. "[12, 15]" or "[]" when
					// empty, so readers must parse that bracketed, comma-space format.
					SharedPreUtil.putStringValue(context,
							SharedPreEncryptUtil.list_line_num, list_line
									.toString().trim());
					SharedPreUtil.putStringValue(context,
							SharedPreEncryptUtil.list_line_cn, list_line_cn
									.toString().trim());

					SharedPreUtil.putStringValue(context,
							SharedPreEncryptUtil.list_incity_phone,
							list_incity_phone.toString().trim());
					SharedPreUtil.putStringValue(context,
							SharedPreEncryptUtil.list_incity_type,
							list_incity_type.toString().trim());
					SharedPreUtil.putStringValue(context,
							SharedPreEncryptUtil.list_incity_cn,
							list_incity_cn.toString().trim());
				} catch (JSONException e) {
					if (mOnLineFinishListener != null) {
						mOnLineFinishListener.onLineFinish(false);
					}
					return;
				}

				if (mOnLineFinishListener != null) {
					// True is reported only after every city is written and all five preference
					// values are saved.
					mOnLineFinishListener.onLineFinish(true);
				}
			}
		}

		@Override
		public void onFailed(int failedCode, String failedMsg) {
			if (mOnLineFinishListener != null) {
				mOnLineFinishListener.onLineFinish(false);
			}
		}

	}

	public interface OnLineFinishListener {
		void onLineFinish(boolean request);

	}

}
