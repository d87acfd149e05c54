/*
 * A custom alert Dialog for an activity. It shows a title, plain or styled text, an HTML page or a
 * text field, with either two buttons or one. A button tap runs the matching listener and then
 * closes the dialog. show() counts the dialog against its activity in MessageDialog.map_dialog and
 * refuses to show past MessageDialog.max_dialog. dismiss() releases the count, plays the exit
 * animation on the panel and only then closes the window. setTitleisibility must be called before
 * setContent to change where the content goes.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.taxi.client.widget.MaxByteLengthEditText;
import com.dranevo.taxi.official.R;

public class MyAlertDailog extends Dialog implements View.OnClickListener {
	private LinearLayout layout_double;
	private TextView tv_title, tv_content;
	private WebView mWebView;
	private MaxByteLengthEditText edittext;
	public LinearLayout layout_dailog;
	private Button btn_cencel, btn_confirm, btn_single;
	private Activity context;
	private boolean cancelable = true;
	private boolean isFinish = false;
	private boolean isClosing = false;
	private boolean isshow = false;
	public MyAlertDailog(Activity context) {
		// The style comes from the activity's current count: Dialog_bocop when the count is 0,
		// otherwise Dialog_bocop2. For example, a count of 0 gives Dialog_bocop and a count of 2
		// gives Dialog_bocop2.
		super(
				context,
				(MessageDialog.map_dialog.get(context.toString()) == null ? 0
						: MessageDialog.map_dialog.get(context
								.toString())) == 0 ? R.style.Dialog_bocop
						: com.dranevo.api.R.style.Dialog_bocop2);
		this.context = context;
		// init() inflates with context, so context is set first.
		init();
	}

	private void init() {
		View view = View.inflate(context, R.layout.dailog_alert, null);
		setContentView(view);
		edittext = (MaxByteLengthEditText) findViewById(com.dranevo.api.R.id.edittext);
		// Entry in the text field is capped at 60 through setMaxByteLength.
		edittext.setMaxByteLength(60);
		tv_title = (TextView) findViewById(com.dranevo.api.R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		mWebView = (WebView) findViewById(R.id.webView);
		btn_cencel = (Button) findViewById(R.id.btn_cencel);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		layout_double = (LinearLayout) findViewById(R.id.layout_double);
		layout_dailog = (LinearLayout) findViewById(com.dranevo.api.R.id.layout_dailog);
		btn_single = (Button) findViewById(R.id.btn_single);

		btn_cencel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_single.setOnClickListener(this);
		// The panel stays hidden until show() animates it in.
		layout_dailog.setVisibility(View.GONE);
		// This turns off back-key cancel. Through the override below it also sets cancelable to
		// false, so taps on the inflated root do nothing unless a caller later calls
		// setCancelable(true).
		setCancelable(false);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (cancelable) {
					dismiss();
				}
			}
		});
	}

	@Override
	public void show() {
		if (MessageDialog.map_dialog != null) {
			int i = MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog
					.get(context.toString()) : 0;
			// The count is raised before the check so the dialog being shown is included. With
			// max_dialog 15, a count of 15 becomes 16, which is over the limit, so it is put back
			// to 15 and nothing is shown. A count of 14 becomes 15 and the dialog shows.
			MessageDialog.map_dialog.put(context.toString(), i + 1);
			if (MessageDialog.map_dialog.get(context.toString()) == null
					|| MessageDialog.map_dialog.get(context.toString()) > MessageDialog.max_dialog ) {
				MessageDialog.map_dialog.put(context.toString(),
						MessageDialog.map_dialog.get(context.toString()) - 1);
				return;
			}
			
			super.show();
			Animation a = AnimationUtils
					.loadAnimation(context, com.dranevo.api.R.anim.dialog_in);
			layout_dailog.startAnimation(a);
			layout_dailog.setVisibility(View.VISIBLE);
			// Both close flags are reset so a dialog shown again can run its close sequence again.
			isFinish = false;
			isClosing = false;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void dismiss() {
		// Second phase: reached from onAnimationEnd once the exit animation is done, and does the
		// real dismiss.
		if (isFinish) {
			super.dismiss();
			return;
		}
		// Calls during the exit animation are ignored, so the count is lowered only once per
		// close.
		if (isClosing) {
			return;
		}
		isClosing = true;

		int i = MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog
				.get(context.toString()) : 0;
		// The count never goes below zero.
		if (i > 0) {
			MessageDialog.map_dialog.put(context.toString(), i - 1);
		}

		Animation a = AnimationUtils
				.loadAnimation(context, com.dranevo.api.R.anim.dialog_out);
		layout_dailog.startAnimation(a);
		a.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// isFinish is set before the recursive call so that call takes the first branch.
				isFinish = true;
				dismiss();
			}
		});
	}

	public void setSingle(String text) {
		// Hides the two-button row and shows one button with this label. Only
		// mOnClickSingleListener then applies.
		layout_double.setVisibility(View.GONE);
		btn_single.setVisibility(View.VISIBLE);
		btn_single.setText(text);
	}

	@Override
	public void setCancelable(boolean flag) {
		cancelable = flag;
		super.setCancelable(flag);
	}

	public void setTitle(String text) {
		// A null title hides the title view.
		if (text == null) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(text);
		}
	}
	//内容是否单独显示在内容区，否则显示在标题处
	public void setTitleisibility(boolean isshow) {
		// Defaults to false and affects only later setContent calls.
		this.isshow = isshow;
	}

	public void setContent(String text) {
		edittext.setVisibility(View.GONE);
		mWebView.setVisibility(View.GONE);
		// When isshow is false, the content is written into the title view and replaces any title.
		// MessageDialog calls setTitle and then setContent without setTitleisibility, so its
		// dialogs show the content in the title view.
		if (isshow) {
			if (text == null) {
				tv_content.setVisibility(View.GONE);
			} else {
				tv_content.setText(text);
			}
		}else {
			tv_content.setVisibility(View.GONE);
			if (text == null) {
				tv_title.setVisibility(View.GONE);
			} else {
				tv_title.setVisibility(View.VISIBLE);
				tv_title.setText(text);
			}
		}
		
	}

	/**
	 * Same placement rules as setContent(String), for styled text.
	 */
	public void setContent(Spanned text) {
		edittext.setVisibility(View.GONE);
		mWebView.setVisibility(View.GONE);
		if (isshow) {
			if (text == null) {
				tv_content.setVisibility(View.GONE);
			} else {
				tv_content.setText(text);
			}
		}else {
			tv_content.setVisibility(View.GONE);
			if (text == null) {
				tv_title.setVisibility(View.GONE);
			} else {
				tv_title.setVisibility(View.VISIBLE);
				tv_title.setText(text);
			}
		}
	}

	public void setEditText(String hint) {
		// Input mode: only the text field stays visible, and getEditText() reads what was typed.
		tv_title.setVisibility(View.GONE);
		tv_content.setVisibility(View.GONE);
		mWebView.setVisibility(View.GONE);
		edittext.setVisibility(View.VISIBLE);
		edittext.setHint(hint);
	}

	public void setHtml(String data) {
		tv_title.setVisibility(View.GONE);
		tv_content.setVisibility(View.GONE);
		edittext.setVisibility(View.GONE);
		mWebView.setVisibility(View.VISIBLE);
		try {
			// Page is loaded with a UTF-8 content type and a null encoding. Any exception is
			// printed and not passed on.
			mWebView.loadData(data, "text/html; charset=UTF-8", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getEditText() {
		return edittext.getText().toString();
	}

	public void setLeftButtonText(String text) {
		btn_cencel.setText(text);
	}

	public void setRightButtonText(String text) {
		btn_confirm.setText(text);
	}

	/**
	 * The listener fields are public and may be null; onClick checks each before calling it.
	 */
	public onClickLeftListener monClickLeftListener;

	public void setOnClickLeftListener(onClickLeftListener honClickLeftListener) {
		monClickLeftListener = honClickLeftListener;
	}

	public onClickRightListener monClickRightListener;

	public void setOnClickRightListener(
			onClickRightListener honClickRightListener) {
		monClickRightListener = honClickRightListener;
	}
	
	public onClickSingleListener mOnClickSingleListener;
	public void setOnClickSingleListener(
			onClickSingleListener hOnClickSingleListener) {
		mOnClickSingleListener = hOnClickSingleListener;
	}

	public interface onClickLeftListener {
		public void onClickLeft();
	}

	public interface onClickRightListener {
		public void onClickRight();
	}
	
	public interface onClickSingleListener {
		public void onClickSingle();
	}

	@Override
	public void onClick(View v) {
		// The listener runs before the dialog closes. The dialog closes whether or not a listener
		// is set. A tap while it is closing does nothing.
		if (isClosing) {
			return;
		}
		// Each branch calls its listener, if one is set, and then dismiss().
		switch (v.getId()) {
		case R.id.btn_confirm:
			if (monClickRightListener != null) {
				monClickRightListener.onClickRight();
			}
			dismiss();
			break;
		case R.id.btn_cencel:
			if (monClickLeftListener != null) {
				monClickLeftListener.onClickLeft();
			}
			dismiss();
			break;
		case R.id.btn_single:
			if (mOnClickSingleListener != null) {
				mOnClickSingleListener.onClickSingle();
			}
			dismiss();
			break;
		}
	}
}
