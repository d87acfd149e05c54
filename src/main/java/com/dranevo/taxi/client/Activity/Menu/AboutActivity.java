/*
 * Shows an about screen with the support phone number and app version. Long-pressing the logo
 * opens a one-button dialog with an environment label and the channel number from the app's
 * metadata.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.Util.ChannelName;
import com.dranevo.taxi.client.Util.VersionInfo;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.official.R;

public class AboutActivity extends BaseBBXActivity{

	@InjectView(R.id.tv_telkf)
	TextView tv_telkf;
	@InjectView(R.id.tv_version)
	TextView tv_version;
	@InjectView(R.id.iv_pubiao)
	ImageView iv_pubiao;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place when the base class's
		// onCreate runs.
		setContentView(R.layout.acticity_about);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		setTitle("帮邦行介绍");
		tv_telkf.setText(Value.TEL_KF);
		tv_version.setText("版本:"+VersionInfo.getVersion(this));

		// Long press on the logo shows the server environment and channel
		iv_pubiao.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				final MyAlertDailog dialog = new MyAlertDailog(AboutActivity.this);
				String huanjing="";
				// The switched value is the literal 13000, so huanjing always takes the text from
				// the 13000 case.
				switch (13000) {
					case 43000:
						huanjing = "环境：开发";
						break;
					case 23000:
						huanjing = "环境：测试";
						break;
					case 13000:
						huanjing = "环境：正式";
						break;
				}
				dialog.setTitle(huanjing);
				dialog.setContent(huanjing+"\n渠道编号："+ ChannelName.getAppMetaData(AboutActivity.this));
				dialog.setSingle("知道了");
				dialog.show();
				// The single button's handler only dismisses this same dialog instance.
				dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
					@Override
					public void onClickSingle() {
						dialog.dismiss();
					}
				});
				// Returning false leaves the long press unconsumed, so Android may still deliver a
				// normal click when the finger lifts.
				return false;
			}
		});
	}
	@Override
	public void onClick(View v) {
		// With no cases here, every click is passed on to the base class.
		switch (v.getId()) {
		default:
			break;
		}
		super.onClick(v);
	}

}
