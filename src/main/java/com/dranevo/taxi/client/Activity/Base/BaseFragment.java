/*
 * Lets a fragment build its view the way an activity does. onCreateView calls the
 * onCreateView(Bundle) hook, where the subclass is expected to call setContentView, and then
 * returns the view that call inflated, or null if it was never called. Activities launched from
 * the fragment get the same slide-in transition the activities use.
 */
package com.dranevo.taxi.client.Activity.Base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dranevo.taxi.official.R;

public class BaseFragment extends Fragment {
	private View contentView;
	private Context mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		onCreateView(savedInstanceState);
		findView();
		return contentView;
	}

	public void onCreateView(Bundle savedInstanceState) {

	}
	/**
	 * 查findViewById()
	 */
	protected View findViewById(int id) {
		// Works only after setContentView has run; before that contentView is null.
		return contentView.findViewById(id);
	}

	private void findView() {
	}
	public void setContentView(int resId){
		LayoutInflater inflater =(LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the framework attaches the view returned from onCreateView
		// to the container; it gets full-size params and no background, like the activity wrapper.
		contentView = inflater.inflate(resId, null);
		RelativeLayout.LayoutParams lp= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(lp);
		contentView.setBackgroundDrawable(null);
	}
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		getActivity().overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		getActivity().overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}
}
