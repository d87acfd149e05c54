/*
 * Shows a dialog with a title, up to three text lines and either two buttons or one, and can fill
 * itself from an order message for the TYPE_GAIPAI or TYPE_CANCEL case. A per-context counter in
 * MessageDialog.map_dialog limits how many such dialogs are open. The constructor reads it to
 * choose a style, show() increments it and refuses to show past MessageDialog.max_dialog, and
 * dismiss() releases the slot. Closing takes two passes: dismiss() plays an exit animation, and
 * its end handler calls dismiss() again to remove the window.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.taxi.client.Activity.Order.OrderCancelReason;
import com.dranevo.taxi.client.Activity.Order.StartServiceActivity;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.official.R;

public class MyTypeDailog extends Dialog implements
		android.view.View.OnClickListener {
	private Button btn_cencel, btn_confirm, btn_single;
	private LinearLayout layout_double;
	public LinearLayout layout_dailog;

	private TextView tv_title, tv_content1, tv_content2, tv_content3;
	public onClickLeftListener monClickLeftListener;
	public onClickRightListener monClickRightListener;
	public onClickSingleListener mOnClickSingleListener;
	/**
	 * isDismissing blocks repeated dismiss() calls while the exit animation runs, so the counter
	 * drops only once per close; isFinish marks that the animation has ended.
	 */
	private boolean cancelable = true, isFinish = false, isDismissing = false;
	private Context context;
	/**
	 * Holds this dialog so the anonymous listeners in setModel, whose own this is the listener,
	 * can cancel it.
	 */
	private MyTypeDailog mMyTypeDailog;
	/**
	 * Values accepted by setModel's TYPE argument.
	 */
	public static final int TYPE_CANCEL = 1;
	public static final int TYPE_GAIPAI = 0;

	public interface onClickLeftListener {
		public void onClickLeft();
	}

	public interface onClickRightListener {
		public void onClickRight();
	}

	public interface onClickSingleListener {
		public void onClickSingle();
	}

	public MyTypeDailog(Context context) {
		// The style depends on how many dialogs this context already has open: no entry or a count
		// of 0 selects Dialog_bocop, and any higher count selects Dialog_bocop2.
		super(
				context,
				MessageDialog.map_dialog.get(context.toString()) == null ? R.style.Dialog_bocop
						: (MessageDialog.map_dialog.get(context.toString()) == 0 ? R.style.Dialog_bocop
								: com.dranevo.api.R.style.Dialog_bocop2));// 启用自定义的dialog风格
		this.context = context;
		init();
	}

	private void init() {
		mMyTypeDailog = this;
		View contentView = View.inflate(getContext(), R.layout.dialog_type,
				null);
		setContentView(contentView);
		tv_title = (TextView) findViewById(com.dranevo.api.R.id.tv_title);
		tv_content1 = (TextView) findViewById(R.id.tv_content1);
		tv_content2 = (TextView) findViewById(R.id.tv_content2);
		tv_content3 = (TextView) findViewById(R.id.tv_content3);
		btn_cencel = (Button) findViewById(R.id.btn_cencel);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		layout_double = (LinearLayout) findViewById(R.id.layout_double);
		layout_dailog = (LinearLayout) findViewById(com.dranevo.api.R.id.layout_dailog);
		btn_single = (Button) findViewById(R.id.btn_single);
		btn_cencel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_single.setOnClickListener(this);
		layout_dailog.setVisibility(View.GONE);
		setCancelable(false);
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
		// Without the counter map nothing is shown at all.
		if (MessageDialog.map_dialog != null) {
			// Increments this context's count before checking the limit; for example, with a limit
			// of 2 and two dialogs open, the count becomes 3, exceeds the limit, is put back to 2,
			// and this dialog stays hidden.
			MessageDialog.map_dialog.put(context.toString(),
					(MessageDialog.map_dialog.get(context.toString()) == null ? 0
							: MessageDialog.map_dialog.get(context.toString())) + 1);

			if (MessageDialog.map_dialog.get(context.toString()) == null
					|| (MessageDialog.map_dialog.get(context.toString()) > MessageDialog.max_dialog)) {
				MessageDialog.map_dialog.put(context.toString(),
						MessageDialog.map_dialog.get(context.toString()) - 1);
				return;
			}
		} else {
			return;
		}
		// Reached only when a slot was granted; the panel then animates in, and both close flags
		// reset so a reused dialog closes with animation again.
		super.show();
		Animation animation = AnimationUtils.loadAnimation(context,
				com.dranevo.api.R.anim.dialog_in);
		layout_dailog.startAnimation(animation);
		layout_dailog.setVisibility(View.VISIBLE);
		isFinish = false;
		isDismissing = false;
	}

	@SuppressLint("NewApi")
	@Override
	public void dismiss() {
		// 做成动画
		if (isFinish) {
			// Second pass, reached from the exit animation's end handler: the window is removed
			// now.
			super.dismiss();
			return;
		}
		if (isDismissing) {
			// A close is already animating; ignoring this call keeps the counter from being
			// decremented twice.
			return;
		}
		isDismissing = true;
		// The first call releases one slot for this context, and the count never goes below zero.
		if ((MessageDialog.map_dialog.get(context.toString()) == null ? 0
				: MessageDialog.map_dialog.get(context.toString())) > 0) {
			MessageDialog.map_dialog.put(context.toString(),
					MessageDialog.map_dialog.get(context.toString()) - 1);
		}
		Animation animation = AnimationUtils.loadAnimation(context,
				com.dranevo.api.R.anim.dialog_out);
		layout_dailog.startAnimation(animation);
		// When the exit animation ends, the method runs again with isFinish set and takes the
		// first branch.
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

	public void setSingle(String content) {
		// Switches to single-button mode by hiding the two-button row; taps then reach only
		// mOnClickSingleListener.
		layout_double.setVisibility(View.GONE);
		btn_single.setVisibility(View.VISIBLE);
		btn_single.setText(content);
	}

	@Override
	public void setCancelable(boolean flag) {
		// The local copy lets the root-view tap handler honour the same flag as the back key.
		cancelable = flag;
		super.setCancelable(flag);
	}

	/**
	 * This setter and setContent1 to setContent3 hide their view on null, so a caller can drop a
	 * line by passing null.
	 */
	public void setTitle(String title) {
		if (title == null) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(title);
		}
	}

	public void setContent1(String content) {
		if (content == null) {
			tv_content1.setVisibility(View.GONE);
		} else {
			tv_content1.setVisibility(View.VISIBLE);
			tv_content1.setText(content);
		}
	}

	public void setContent2(String content) {
		if (content == null) {
			tv_content2.setVisibility(View.GONE);
		} else {
			tv_content2.setVisibility(View.VISIBLE);
			tv_content2.setText(content);
		}
	}

	public void setContent3(String content) {
		if (content == null) {
			tv_content3.setVisibility(View.GONE);
		} else {
			tv_content3.setVisibility(View.VISIBLE);
			tv_content3.setText(content);
		}
	}

	public void setLeftButtonText(String content) {
		btn_cencel.setText(content);
	}

	public void setRightButtonText(String content) {
		btn_confirm.setText(content);
	}

	public void setOnClickLeftListener(
			onClickLeftListener onClickLeftListener) {
		this.monClickLeftListener = onClickLeftListener;
	}

	public void setOnClickRightListener(
			onClickRightListener onClickRightListener) {
		this.monClickRightListener = onClickRightListener;
	}

	public void setOnClickSingleListener(
			onClickSingleListener onClickSingleListener) {
		this.mOnClickSingleListener = onClickSingleListener;
	}

	@Override
	public void onClick(View v) {
		// Button taps only forward to the matching callback and none closes the dialog itself,
		// which is why setModel's callbacks call cancel().
		switch (v.getId()) {
		case R.id.btn_confirm:
			if (monClickRightListener != null) {
				monClickRightListener.onClickRight();
			}
			break;
		case R.id.btn_cencel:
			if (monClickLeftListener != null) {
				monClickLeftListener.onClickLeft();
			}
			break;
		case R.id.btn_single:
			if (mOnClickSingleListener != null) {
				mOnClickSingleListener.onClickSingle();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Fills in and shows the dialog for one order event. It returns without showing when mData is
	 * null, when the order is not in the local database, or when the order lacks detail or an
	 * appointment time; other TYPE values do nothing.
	 */
	public void setModel(int TYPE, Msgs.Data mData) {
		if (mData == null) {
			return;
		}
		switch (TYPE) {
		case TYPE_GAIPAI:
			MyOrderDB db_myordering = new MyOrderDB(context);
			final OfficialOrderList mOfficialOrderList = db_myordering
					.onReadDB(context, mData.getOrder_id());
			if (mOfficialOrderList == null
					|| mOfficialOrderList.getOrderDetail() == null
					|| mOfficialOrderList.getAppoint_time() == null) {
				return;
			}
			// ToCity.getCity derives a city from each stored address, and the two cities are
			// joined into the route line.
			String start_city = ToCity.getCity(mOfficialOrderList
					.getOrderDetail().getStart().getAddress());
			String end_city = ToCity.getCity(mOfficialOrderList
					.getOrderDetail().getEnd().getAddress());

			// In this case the reason line is always shown, even when the reason is null; the
			// TYPE_CANCEL case hides it instead.
			setContent1(String.format(context.getString(R.string.reason),
					mData.getReason()));
			setContent2(DateFormat.onDateRemove_ss(mOfficialOrderList
					.getAppoint_time()));
			setContent3(start_city + "到" + end_city);
			setLeftButtonText(context.getString(R.string.mydailog_no_see));
			setRightButtonText(context.getString(R.string.mydailog_go_see));
			// show() comes before setTitle and the listeners; the views are updated in place, so
			// the visible dialog still gets its title and handlers, and if the limit refused
			// show() they are set on a hidden dialog.
			show();
			setTitle(context.getString(R.string.gaipai_order));
			setOnClickLeftListener(new onClickLeftListener() {

				@Override
				public void onClickLeft() {
					// Dialog.cancel() ends in dismiss(), so the exit animation and the counter
					// release still apply.
					mMyTypeDailog.cancel();
				}
			});
			setOnClickRightListener(new onClickRightListener() {

				@Override
				public void onClickRight() {
					// Closes the dialog, then opens StartServiceActivity for this order with a
					// type extra of 1.
					mMyTypeDailog.cancel();
					Intent intent = new Intent(context,
							StartServiceActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("order_id",
							mOfficialOrderList.getOrder_id());
					context.startActivity(intent);
				}
			});

			break;
		case TYPE_CANCEL:
			MyOrderDB db_myorder = new MyOrderDB(context);
			final OfficialOrderList mOfficialOrderList_myordering = db_myorder
					.onReadDB(context, mData.getOrder_id());
			if (mOfficialOrderList_myordering == null
					|| mOfficialOrderList_myordering.getOrderDetail() == null
					|| mOfficialOrderList_myordering.getAppoint_time() == null) {
				return;
			}
			String start_city_myordering = ToCity
					.getCity(mOfficialOrderList_myordering.getOrderDetail()
							.getStart().getAddress());
			String end_city_myordering = ToCity
					.getCity(mOfficialOrderList_myordering.getOrderDetail()
							.getEnd().getAddress());

			// A null reason hides the first line instead of formatting it.
			setContent1(mData.getReason() == null ? null : String.format(
					context.getString(R.string.reason), mData.getReason()));
			setContent2(DateFormat
					.onDateRemove_ss(mOfficialOrderList_myordering
							.getAppoint_time()));
			setContent3(start_city_myordering + "到" + end_city_myordering);
			setLeftButtonText(context.getString(R.string.mydailog_no_see));
			setRightButtonText(context.getString(R.string.mydailog_go_see));
			show();
			setTitle(context.getString(R.string.cancel_order));
			setOnClickLeftListener(new onClickLeftListener() {

				@Override
				public void onClickLeft() {
					mMyTypeDailog.cancel();
				}
			});
			setOnClickRightListener(new onClickRightListener() {

				@Override
				public void onClickRight() {
					// Closes the dialog, then opens OrderCancelReason with the order's id.
					mMyTypeDailog.cancel();
					Intent intent = new Intent(context,
							OrderCancelReason.class);
					intent.putExtra("order_id",
							mOfficialOrderList_myordering.getOrder_id());
					context.startActivity(intent);
				}
			});
			break;

		default:
			break;
		}
	}
}
