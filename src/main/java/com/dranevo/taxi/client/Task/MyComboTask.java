/*
 * Requests the contract fare for the vehicle chosen in MainAttribute and passes the returned info
 * string to one static OnComboListener. The constructor schedules getCombo 300 ms later. getCombo
 * reports an empty string for the taxi type, does nothing for vtype_null, and otherwise fills an
 * Officail_ComboBuild from MainAttribute and runs ComboTask in the background. ComboTask reports
 * the info on success. On failure it shows a toast and reports null, except that code -12 with
 * owner_type 0 starts one more request with owner_type 1.
 */
package com.dranevo.taxi.client.Task;

import android.app.Activity;
import android.os.Handler;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Officail_ComboBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.Officail_Combo;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Officail_ComboNet;
import com.dranevo.taxi.client.Bean.Attribute.MainAttribute;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.official.R;

public class MyComboTask {
	public static MyComboTask instance;
	private Activity context;
	private MyApplication mApplication;

	/**
	 * The listener is static, so one listener serves every instance and the latest
	 * setOnComboListener call replaces it; it is read only when a result arrives.
	 */
	static OnComboListener mOnComboListener = null;

	public static void setOnComboListener(OnComboListener l) {
		mOnComboListener = l;
	}

	MainAttribute main;

	public static MyComboTask getInstance(Activity context,
                                          MyApplication mApplication) {
		instance = new MyComboTask(context, mApplication);
		return instance;
	}

	public MyComboTask(Activity context, MyApplication mApplication) {
		this.context = context;
		this.mApplication = mApplication;
		main = MainAttribute.getInstance();
		// The Handler posts to the constructing thread's looper, so the owner type is read from
		// MainAttribute when the delayed run fires, not at construction.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				getCombo(main.getOwner_type());
			}
		}, 300);
	}

	/**
	 * 获取合约车费
	 */
	public void getCombo(int owner_type) {
		try {
			// If the vtype, level or seat string is not a number, parseInt throws and the empty
			// catch ends the call without notifying the listener.
			int type = Integer.parseInt(main.getVtype());
			if (type == Value.taxi_vtype) {
				if (mOnComboListener != null) {
					mOnComboListener.onComboFinish("");
				}
			} else {
				if (type != Value.vtype_null) {
					Officail_ComboBuild mOfficail_ComboBuild = new Officail_ComboBuild(
							context);
					mOfficail_ComboBuild.type = type;
					mOfficail_ComboBuild.car_level = Integer.parseInt(main
							.getLevelCar());
					mOfficail_ComboBuild.owner_type = owner_type;
					mOfficail_ComboBuild.car_seats = Integer.parseInt(main
							.getSeat_num());

					mOfficail_ComboBuild.tc_id = main.getTc_id();

					ComboTask mComboTask = new ComboTask(context,
							mOfficail_ComboBuild);
					mComboTask.execute();
				}
			}
		} catch (Exception e) {
		}
	}

	// 首次获取固定车价参数
	private class ComboTask extends BaseAsyncTask {
		private Officail_ComboBuild mOfficail_ComboBuild;

		public ComboTask(Activity context, Officail_ComboBuild mOfficail_ComboBuild) {
			super(context);
			this.mOfficail_ComboBuild = mOfficail_ComboBuild;
		}

		@Override
		public void onSuccess(Object object) {
			if (object != null) {
				Officail_Combo mOfficail_Combo = (Officail_Combo) object;
				if (mOnComboListener != null) {
					mOnComboListener.onComboFinish(mOfficail_Combo.getInfo());
				}
			} else {
				ToastUtil.showToast(context, R.string.no_network);
				if (mOnComboListener != null) {
					mOnComboListener.onComboFinish(null);
				}
			}
		}

		@Override
		public void onFailed(int failedCode, String failedMsg) {
			// Trace: owner_type 0 fails with -12, so getCombo(1) sends a new request; if that also
			// returns -12, owner_type is 1 and this else branch shows a toast and reports null.
			if (failedCode == -12 && mOfficail_ComboBuild.owner_type == 0) {
				// 如果是-12 并且当前是企业 则 查询个体
				getCombo(1);
			} else {
				ToastUtil.showToast(context, R.string.no_network);
				if (mOnComboListener != null) {
					mOnComboListener.onComboFinish(null);
				}
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mOfficail_ComboBuild)
					.getJsonString();
			return new Officail_ComboNet(context, json);
		}
	}

	public interface OnComboListener {
		/***
		 * 合约车费
		 */
		void onComboFinish(String info);

	}
}
