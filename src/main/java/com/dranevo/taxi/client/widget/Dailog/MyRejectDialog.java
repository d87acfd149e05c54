/*
 * Shows a dialog with a title, a text field and two buttons, and reports each button tap to an
 * optional callback. The constructor inflates the layout and wires the buttons. show() slides the
 * inner panel in, while dismiss() first plays an exit animation and closes the window only when
 * that animation ends. The isFinish flag links the two passes of dismiss(), and show() clears it
 * so the same instance can be shown and animated out again.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.taxi.official.R;

public class MyRejectDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Button btn_cencel, btn_confirm;
	public LinearLayout layout_dailog;

	private EditText et_reject;
	public onRejectClickLeftListener monRejectClickLeftListener;
	public onRejectClickRightListener monRejectClickRightListener;
	/**
	 * cancelable mirrors the last setCancelable value so the root-view tap handler can check it;
	 * isFinish is true only once the exit animation has ended.
	 */
	private boolean cancelable = true, isFinish = false;
	private Context context;
	private TextView tv_title;

	public interface onRejectClickLeftListener {
		public void onRejectClickLeft();
	}

	public interface onRejectClickRightListener {
		public void onRejectClickRight();
	}

	public MyRejectDialog(Context context) {
		super(context, R.style.Dialog_bocop);// 启用自定义的dialog风格
		this.context = context;
		init();
	}

	private void init() {
		View contentView = View.inflate(getContext(), R.layout.dailog_reject,
				null);
		setContentView(contentView);
		tv_title = (TextView) findViewById(com.dranevo.api.R.id.tv_title);
		btn_cencel = (Button) findViewById(R.id.btn_cencel);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		layout_dailog = (LinearLayout) findViewById(com.dranevo.api.R.id.layout_dailog);
		et_reject = (EditText) findViewById(R.id.et_reject);
		btn_cencel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		// The panel stays hidden until show() starts the entry animation, so it never appears
		// without animating in.
		layout_dailog.setVisibility(View.GONE);
		// Starts non-cancelable, so neither the back key nor a tap on the root view closes the
		// dialog unless a caller enables it.
		setCancelable(false);
		// Taps on the root view, outside the inner panel, close the dialog only while cancelable
		// is true.
		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cancelable) {
					dismiss();
				}
			}
		});
	}

	@Override
	public void show() {
		super.show();
		Animation animation = AnimationUtils.loadAnimation(context,
				com.dranevo.api.R.anim.dialog_in);
		layout_dailog.startAnimation(animation);
		layout_dailog.setVisibility(View.VISIBLE);
		isFinish = false;
	}

	@SuppressLint("NewApi")
	@Override
	public void dismiss() {
		// 做成动画
		if (isFinish) {
			// Reached only after the exit animation's end handler has set isFinish, so the window
			// is removed once the panel is out of view.
			super.dismiss();
			return;
		}
		Animation animation = AnimationUtils.loadAnimation(context,
				com.dranevo.api.R.anim.dialog_out);
		layout_dailog.startAnimation(animation);
		// When the exit animation ends, isFinish is set and dismiss() runs again, this time taking
		// the branch that closes the window.
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 做成动画
				isFinish = true;
				dismiss();
			}
		});
	}

	@Override
	public void setCancelable(boolean flag) {
		cancelable = flag;
		super.setCancelable(flag);
	}

	public void setTitle(String title) {
		if (title == null) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(title);
		}
	}

	public void setEditText(String content) {
		// Sets the hint shown while the field is empty, not its text; getEditText returns what the
		// user typed.
		et_reject.setHint(content);
	}

	public String getEditText() {
		return et_reject.getText().toString();
	}

	public void setLeftButtonText(String content) {
		btn_cencel.setText(content);
	}

	public void setRightButtonText(String content) {
		btn_confirm.setText(content);
	}

	public void setOnRejectClickLeftListener(
			onRejectClickLeftListener onRejectClickLeftListener) {
		this.monRejectClickLeftListener = onRejectClickLeftListener;
	}

	public void setOnRejectClickRightListener(
			onRejectClickRightListener onRejectClickRightListener) {
		this.monRejectClickRightListener = onRejectClickRightListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			if (monRejectClickRightListener != null) {
				monRejectClickRightListener.onRejectClickRight();
			}
			// The right button closes the dialog after its callback, while the left button only
			// notifies its callback and leaves the dialog open.
			dismiss();
			break;
		case R.id.btn_cencel:
			if (monRejectClickLeftListener != null) {
				monRejectClickLeftListener.onRejectClickLeft();
			}
			break;

		default:
			break;
		}
	}

}
