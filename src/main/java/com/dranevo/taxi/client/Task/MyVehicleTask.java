/*
 * Loads the vehicle list for a fixed tc_id of "1" and passes it to one static listener, filling
 * each entry's private value by hand. The constructor sends the request immediately; the inner
 * task asks its base for the raw response string, so onSuccess parses it twice: once into
 * Officail_Vehicle through JsonBuild.getData and once as a plain JSONObject to read the list
 * array. Each array element's "private" value is then copied by index into the matching model
 * entry before the listener is called.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Officail_VehicleBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_Vehicle;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Officail_VehicleNet;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.official.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:请求车型
 */
public class MyVehicleTask {
	private MyApplication mApplication;
	private Activity context;
	/**
	 * Static and shared by every instance; the latest setOnVehiclelListener call decides who
	 * receives results.
	 */
	static OnVehiclelListener mOnVehiclelListener = null;
	public VehiclelTask mVehiclelTask;
	public static MyVehicleTask instance;

	public static void setOnVehiclelListener(
			OnVehiclelListener onVehiclelListener) {
		mOnVehiclelListener = onVehiclelListener;
	}

	public interface OnVehiclelListener {
		void onVehiclel(ArrayList<Officail_Vehicle.VehicleList> lists);
	}

	public static MyVehicleTask getInstance(Activity context,
			MyApplication mApplication) {
		instance = new MyVehicleTask(context, mApplication);
		return instance;
	}

	public MyVehicleTask(Activity context, MyApplication mApplication) {
		this.context = context;
		this.mApplication = mApplication;
		getVehicle();
	}

	public void getVehicle() {
		Officail_VehicleBuild mOfficail_VehicleBuild = new Officail_VehicleBuild(context);
		mOfficail_VehicleBuild.tc_id = "1";
		mOfficail_VehicleBuild.pos = 0;
		mOfficail_VehicleBuild.limit = 100;
		mVehiclelTask = new VehiclelTask(context, mOfficail_VehicleBuild);
		mVehiclelTask.execute();
	}

	private class VehiclelTask extends BaseAsyncTask {
		private Officail_VehicleBuild mOfficail_VehicleBuild;

		public VehiclelTask(Activity context,
				Officail_VehicleBuild mOfficail_VehicleBuild) {
			super(context);
			//基础类的二次解析
			setIsReturnString(true);
			this.mOfficail_VehicleBuild = mOfficail_VehicleBuild;
		}

		@Override
		public void onSuccess(Object object) {
			if (object != null) {
				JSONArray json_array = null;
				JSONObject jo;
				try {
					// Reads the same "list" array the model was built from; its positions must
					// line up with getList(), because entries are matched by index i below.
					json_array = new JSONObject((String)object ).getJSONArray("list");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				Officail_Vehicle mOfficail_Vehicle = (Officail_Vehicle) new JsonBuild().getData(Officail_Vehicle.class,(String)object);
				ArrayList<Officail_Vehicle.VehicleList> list = mOfficail_Vehicle != null ? mOfficail_Vehicle.getList() : null;
				// When the response yields no model or no list, nothing is reported at all: no
				// toast and no listener call.
				if (mOfficail_Vehicle!=null&&list!=null) {
					//二次解析list中的private
					for (int i = 0; i < list.size(); i++) {
						try {
							// An element without a "private" key throws JSONException, which is
							// only logged; that entry keeps its previous privates value and the
							// loop goes on. For example, with three entries where only the second
							// lacks the key, entries 0 and 2 are filled and entry 1 is not.
							jo = new JSONObject(json_array.get(i).toString());
							list.get(i).setPrivates(jo.getString("private"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					
					
					if (mOnVehiclelListener != null) {
						mOnVehiclelListener.onVehiclel(mOfficail_Vehicle.getList());
					}
				
				}
			} else {
				ToastUtil.showToast(context, R.string.no_network);
				if (mOnVehiclelListener != null) {
					mOnVehiclelListener.onVehiclel(null);
				}
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			ToastUtil.showToast(context, R.string.no_network);
			if (mOnVehiclelListener != null) {
				mOnVehiclelListener.onVehiclel(null);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOfficail_VehicleBuild).getJsonString();
			return new Officail_VehicleNet(context, json);
		}
	}

}
