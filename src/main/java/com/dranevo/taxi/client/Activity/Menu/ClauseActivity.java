/*
 * Loads one of four bundled HTML pages into a WebView, chosen by the integer "extra_clause" intent
 * extra, and sets a matching screen title.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.InjectView;

import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.official.R;

public class ClauseActivity extends BaseBBXActivity {

	@InjectView(R.id.webView)
	WebView webview;

	private String uir_kj = "file:///android_asset/clause_kj.html";
	private String uir_service = "file:///android_asset/clause.html";
	private String uir_coupon = "file:///android_asset/coupon.html";
	private String uir_help = "file:///android_asset/help.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_clause);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		Intent intent = this.getIntent();
		// Without extras, or with an extra_clause outside 1 to 4 (a missing key reads as 0), no
		// page loads and no title is set.
		if (intent.getExtras() != null) {
			int clause_type = intent.getExtras().getInt("extra_clause");
			switch (clause_type) {
			// Worked mapping: 1 shows express terms, 2 service terms, 3 coupon terms and 4 usage
			// help.
			case 1:
				webview.loadUrl(uir_kj);
				setTitle("小件快递契约条款");
				break;
			case 2:
				webview.loadUrl(uir_service);
				setTitle("帮邦行服务条款");
				break;
			case 3:
				webview.loadUrl(uir_coupon);
				setTitle("帮邦行优惠券使用条款");
				break;
			case 4:
				webview.loadUrl(uir_help);
				setTitle("使用帮助");
				break;
			}
		}

	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
		super.onClick(v);
	}
}
