/*
 * Dialog that inflates update_progress and exposes its MyProgressBar for download progress.
 */
package com.dranevo.taxi.client.UpdateChecker.ui;

import android.app.Activity;
import android.app.Dialog;

import com.dranevo.taxi.official.R;

/**
 * 下载进度框: shows the new version's download progress.
 */
public class MyUpdateDailog extends Dialog {
	private MyProgressBar progressBar;

	public MyUpdateDailog(Activity context) {
		super(context, R.style.Dialog_bocop);
		setContentView(R.layout.update_progress);
		// The view with id progressBar1 in the layout must be a MyProgressBar, or this cast fails.
		progressBar = (MyProgressBar) findViewById(R.id.progressBar1);
	}

	public MyProgressBar getProgressBar() {
		return progressBar;
	}
}
