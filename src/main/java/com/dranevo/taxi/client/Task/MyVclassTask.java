/*
 * Fetches the vehicle list for one vehicle type for the current passenger and hands it to one
 * static listener along with caller context. The constructor starts the request immediately:
 * getVclass fills an Officail_VclassBuild from the application's uid and the given vtype, and the
 * inner task posts it as JSON through Officail_VclassNet. cb_position, vtype_index and isautomatic
 * are never sent; the task keeps them and echoes them back in the callback so the caller can tell
 * which selection the answer belongs to.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Officail_VclassBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_Vehicle;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Officail_VclassNet;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.official.R;

import java.util.ArrayList;

/**
 * @Description:请求车型
 */
public class MyVclassTask {
	private MyApplication mApplication;
	private Activity context;
	/**
	 * Shared by all instances; a later setOnVclassListener call also takes over results of
	 * requests already running.
	 */
	static OnVclassListener mOnVclassListener = null;
	public VclassTask mVclassTask;
	public static MyVclassTask instance;

	public static void setOnVclassListener(
			OnVclassListener onVclassListener) {
		mOnVclassListener = onVclassListener;
	}

	public interface OnVclassListener {
		void onVclass(int cb_position,int vtype,int vtype_index,ArrayList<Officail_Vehicle.VehicleList> lists,boolean isautomatic);
	}

	/**
	 * Constructs a new instance and overwrites instance on each call, so each call issues its own
	 * request.
	 */
	public static MyVclassTask getInstance(Activity context,
			MyApplication mApplication,int cb_position,int vtype,int vtype_index,boolean isautomatic) {
		instance = new MyVclassTask(context, mApplication,cb_position,vtype,vtype_index,isautomatic);
		return instance;
	}

	public MyVclassTask(Activity context, MyApplication mApplication,int cb_position,int vtype,int vtype_index,boolean isautomatic) {
		this.context = context;
		this.mApplication = mApplication;
		getVclass(cb_position,vtype,vtype_index,isautomatic);
	}

	public void getVclass(int cb_position,int vtype,int vtype_index,boolean isautomatic) {
		Officail_VclassBuild mOfficail_VclassBuild = new Officail_VclassBuild(context);
		mOfficail_VclassBuild.passenger_id = mApplication.getUid();
		mOfficail_VclassBuild.vtype = vtype;
		// Only the first page is asked for: offset 0 and at most 100 entries; entries beyond the
		// first 100 are never fetched by this class.
		mOfficail_VclassBuild.pos = 0;
		mOfficail_VclassBuild.limit = 100;
		mVclassTask = new VclassTask(context, mOfficail_VclassBuild,cb_position,vtype_index,isautomatic);
		mVclassTask.execute();
	}

	private class VclassTask extends BaseAsyncTask {
		private Officail_VclassBuild mOfficail_VclassBuild;
		private int cb_position;
		private int vtype_index;
		private boolean isautomatic;
		public VclassTask(Activity context,
				Officail_VclassBuild mOfficail_VclassBuild,int cb_position,int vtype_index,boolean isautomatic) {
			super(context);
			this.mOfficail_VclassBuild = mOfficail_VclassBuild;
			this.isautomatic = isautomatic;
			this.vtype_index = vtype_index;
			this.cb_position = cb_position;
		}

		@Override
		public void onSuccess(Object object) {
			if (object != null) {
				Officail_Vehicle mOfficail_Vehicle = (Officail_Vehicle) object;
				// A null or an empty list both become a null lists argument, so the listener needs
				// only a null check, not an isEmpty check.
				if (mOfficail_Vehicle.getList()!=null
						&& !mOfficail_Vehicle.getList().isEmpty()) {
					if (mOnVclassListener != null) {
						// vtype is read back from the request model because the task keeps no
						// separate field for it.
						mOnVclassListener.onVclass(cb_position,mOfficail_VclassBuild.vtype,vtype_index,mOfficail_Vehicle.getList(),isautomatic);
					}
					
				}else{
					if (mOnVclassListener != null) {
						mOnVclassListener.onVclass(cb_position,mOfficail_VclassBuild.vtype,vtype_index,null,isautomatic);
					}
				}
			} else {
				ToastUtil.showToast(context, R.string.no_network);
				if (mOnVclassListener != null) {
					mOnVclassListener.onVclass(cb_position,mOfficail_VclassBuild.vtype,vtype_index,null,isautomatic);
				}
			}
		}

		@Override
		public void onFailed(int status, String msg) {
			ToastUtil.showToast(context, R.string.no_network);
			if (mOnVclassListener != null) {
				mOnVclassListener.onVclass(cb_position,mOfficail_VclassBuild.vtype,vtype_index,null,isautomatic);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOfficail_VclassBuild).getJsonString();
			return new Officail_VclassNet(context, json);
		}
	}

}
