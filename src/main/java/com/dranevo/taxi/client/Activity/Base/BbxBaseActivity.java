package com.dranevo.taxi.client.Activity.Base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Root of the app's screens. onCreate runs initView, then initData, then initFinished; onDestroy
 * runs desotryItems first. Subclasses set their layout before calling super.onCreate.
 */
public abstract class BbxBaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		initFinished();
	}

	protected abstract void initView();

	protected abstract void initData();

	/** 初始化完成 */
	public void initFinished() {
	}

	@Override
	public void onClick(View v) {
	}

	/** 退出应用时的收尾 */
	protected void onAppExit() {
	}

	/** 销毁前释放本页面的资源 */
	protected void desotryItems() {
	}

	@Override
	protected void onDestroy() {
		desotryItems();
		super.onDestroy();
	}
}
