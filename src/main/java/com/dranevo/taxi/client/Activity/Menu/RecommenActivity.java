/*
 * Shows the recommend-award screen: a background image from assets, the user's reward totals
 * fetched from the server, and a share popup whose callback fills in the coupon amount. initView
 * wires the clicks, starts ShareStatTask, and builds the SharePopView. The task's reply updates
 * totalsum and totalcnt, which a tap on tv_obtained passes to RecommenContentActivity. A null
 * reply or a failed call shows a network toast and closes the screen.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.Return.ShareStat;
import com.dranevo.api.sdk.model.passanger.ShareDetailBuild;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.ShareStatNet;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.widget.pop.SharePopView;
import com.dranevo.taxi.official.R;
import com.example.loadview.LoadingDialog;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.IOException;
import java.io.InputStream;

public class RecommenActivity extends BaseBBXActivity implements SharePopView.OnShareDetaiFinish{
	@InjectView(R.id.tv_prompt)
	TextView tv_prompt;

	@InjectView(R.id.btn_share)
	Button btn_share;

	@InjectView(R.id.layout_bg)
	RelativeLayout layout_bg;

	@InjectView(R.id.tv_obtained)
	TextView tv_obtained;
	@InjectView(R.id.pop_background)
	View pop_background;
	@InjectView(R.id.tv_coupon)
	TextView tv_coupon;

	private LoadingDialog dialog;
	public SharePopView mSharePopView;
	public String sum = "0";
	/**
	 * totalsum and totalcnt start at "0", so a tap on tv_obtained before the stats reply arrives
	 * still passes defined extras.
	 */
	public String totalsum = "0";
	public String totalcnt = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place when the base class's
		// onCreate runs.
		setContentView(R.layout.activity_recommen);
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void initView() {
		setTitle(getString(R.string.recommen_award));
		dialog = new LoadingDialog(context);
		// getImageFromAssetsFile returns null when the asset cannot be opened or decoded.
		layout_bg.setBackgroundDrawable(new BitmapDrawable(getImageFromAssetsFile("bg_hb.png")));
		btn_share.setOnClickListener(this);
		tv_obtained.setOnClickListener(this);
		tv_obtained.setText(Html.fromHtml("已获得<font color=\"#169bdb\">0</font>元>>"));
		
		getShareStat();

		mSharePopView = new SharePopView(context, pop_background);
		mSharePopView.setOnShareDetaiFinish(this);
		mSharePopView.getShareDetai();
	}

	@Override
	protected void onResume() {
		// When a token is stored, its uid and access token are copied into mApplication; otherwise
		// both are reset to empty strings.
		Token token = SharedPreEncryptUtil.getStringEncryptValue(this, SharedPreEncryptUtil.TokenAndUid,"");
		if (token != null && !token.equals("")) {
			mApplication.setUid(token.uid);
			mApplication.setToken(token.access_token);
		} else {
			mApplication.setUid("");
			mApplication.setToken("");
		}
		super.onResume();
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_share:
			mSharePopView.onShow(v);
			break;
		case R.id.tv_obtained:
			// Passes the latest totals as string extras, which RecommenContentActivity reads for
			// its header labels.
			startActivity(new Intent(this,RecommenContentActivity.class).putExtra("totalsum", totalsum).putExtra("totalcnt", totalcnt));
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Umeng SSO login returns through onActivityResult, so the result is forwarded to the
		// handler registered for this request code; it is ignored when there is none.
		UMSsoHandler ssoHandler = mSharePopView.getController().getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Reads and decodes an asset image. On an IOException it prints the trace and returns null
	 * instead of throwing.
	 */
	private Bitmap getImageFromAssetsFile(String fileName) {
		Bitmap image = null;
		AssetManager am = getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}
	public void getShareStat() {
		// uid and token are read from mApplication at call time, and type is sent as the string
		// "1".
		ShareDetailBuild mShareDetailBuild = new ShareDetailBuild(context);
		mShareDetailBuild.uid = mApplication.getUid();
		mShareDetailBuild.access_token = mApplication.getToken();
		mShareDetailBuild.type = 1+"";
		mShareStatTask = new ShareStatTask(context, mShareDetailBuild);
		mShareStatTask.execute();
	}
	private  ShareStatTask mShareStatTask;
	private class ShareStatTask extends BaseAsyncTask {
		private ShareDetailBuild mShareDetailBuild;

		public ShareStatTask(Activity context, ShareDetailBuild mShareDetailBuild) {
			super(context, false);
			this.mShareDetailBuild = mShareDetailBuild;
		}

		protected Object doInBackground(Object... params) {
			String json = new JsonBuild().setModel(mShareDetailBuild).getJson();
			return new ShareStatNet(context, json);
		}

		/**
		 * Null totals from the server fall back to "0" before they are shown and kept for the next
		 * screen. A null result counts as a network failure: it shows a toast and finishes the
		 * activity. The dialog is dismissed on both paths.
		 */
		public void onSuccess(Object object) {
			if (object != null) {
				ShareStat mShareStat=(ShareStat) object;
				if(mShareStat!=null){
					 totalsum = mShareStat.getTotalsum();
					 totalcnt = mShareStat.getTotalcnt();
					totalsum=totalsum!=null?totalsum:"0";
					totalcnt=totalcnt!=null?totalcnt:"0";
					tv_obtained.setText(Html.fromHtml("已获得<font color=\"#169bdb\">" + totalsum + "</font>元>>"));
				}
			} else {
				ToastUtil.showToast(context, R.string.no_network);
				finish();
			}
			if (dialog != null) {
				dialog.onDismiss();
			}
		}

		/**
		 * A failed request dismisses the dialog, shows the same network toast and closes the
		 * screen.
		 */
		public void onFailed(int status, String msg) {
            if(dialog!=null){
                dialog.onDismiss();
            }
            ToastUtil.showToast(context, R.string.no_network);
            finish();
        }
	}

	@Override
	protected void onDestroy() {
		// Cancels a stats request that is still pending or running, with interruption, before the
		// activity is destroyed.
		if (mShareStatTask != null
				&& mShareStatTask.getStatus() != AsyncTask.Status.FINISHED) {
			mShareStatTask.cancel(true);
		}
		super.onDestroy();
	}


	@Override
	public void onShareDetaiFinish(String sum) {
		this.sum=sum;
		tv_coupon.setText("￥" + sum);
		tv_prompt.setText(sum);
		if (sum.equals("0")) {
		}
	}
	

}
