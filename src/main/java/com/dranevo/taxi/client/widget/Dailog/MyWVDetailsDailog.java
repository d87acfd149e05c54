/*
 * Shows a titled, animated list of WeightOrVolumn.WVDetails entries and forwards item taps to an
 * optional callback. setAdapter builds the inner adapter, which splits each entry's description at
 * a newline into a title and a body, or shows it as one line. Opening and closing share
 * MessageDialog.map_dialog's per-context counter. The constructor picks a style from it, show()
 * takes a slot up to MessageDialog.max_dialog, and dismiss() releases it. Closing plays an exit
 * animation and removes the window when it ends.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dranevo.api.sdk.model.passanger.Return.WeightOrVolumn;
import com.dranevo.taxi.official.R;

import java.util.List;

public class MyWVDetailsDailog extends Dialog implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener {
	public LinearLayout layout_dailog;

	/**
	 * Separator getView uses to divide a description into title and body.
	 */
	private String split = "\n";
	/**
	 * isClosing stops repeated dismiss() calls while the exit animation runs; isFinish marks that
	 * it has ended.
	 */
	private boolean cancelable = true, isFinish = false, isClosing = false;
	private Context context;
	public ListView listview;
	public TextView tv_title;
	public OnWVDetailsItemClickListener mOnWVDetailsItemClickListener;

	public MyWVDetailsDailog(Context context) {
		super(
				context,
				MessageDialog.map_dialog.get(context.toString()) == null ? R.style.Dialog_bocop
						: (MessageDialog.map_dialog.get(context.toString()) == 0 ? R.style.Dialog_bocop
								: com.dranevo.api.R.style.Dialog_bocop2));// 启用自定义的dialog风格
		this.context = context;
		init();
	}

	public interface OnWVDetailsItemClickListener {
		public void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id);
	}

	public void setOnWVDetailsItemClickListener(
			OnWVDetailsItemClickListener mInterface) {
		this.mOnWVDetailsItemClickListener = mInterface;
	}

	private void init() {
		View contentView = View
				.inflate(getContext(), R.layout.pop_volume, null);
		setContentView(contentView);
		tv_title = (TextView) findViewById(com.dranevo.api.R.id.tv_title);
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(this);
		layout_dailog = (LinearLayout) findViewById(com.dranevo.api.R.id.layout_dailog);
		layout_dailog.setVisibility(View.GONE);
		// This dialog starts cancelable, so the back key, outside taps and taps on the root view
		// all close it.
		setCancelable(true);
		setCanceledOnTouchOutside(true);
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
		// Increments this context's count and undoes it, staying hidden, if the count passes
		// max_dialog; with no map, nothing is shown.
		if (MessageDialog.map_dialog != null) {
			MessageDialog.map_dialog
					.put(context.toString(), (MessageDialog.map_dialog
							.get(context.toString()) == null ? 0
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
		super.show();
		Animation animation = AnimationUtils.loadAnimation(context,
				com.dranevo.api.R.anim.dialog_in);
		layout_dailog.startAnimation(animation);
		layout_dailog.setVisibility(View.VISIBLE);
		isFinish = false;
		isClosing = false;
	}

	@SuppressLint("NewApi")
	@Override
	public void dismiss() {
		// 做成动画
		if (isFinish) {
			super.dismiss();
			return;
		}
		if (isClosing) {
			return;
		}
		// Set before the counter is touched, so a second call during the animation returns early
		// without releasing the slot twice.
		isClosing = true;
		if ((MessageDialog.map_dialog.get(context.toString()) == null ? 0
				: MessageDialog.map_dialog.get(context.toString())) > 0) {
			MessageDialog.map_dialog.put(context.toString(),
					MessageDialog.map_dialog.get(context.toString()) - 1);
		}
		Animation animation = AnimationUtils.loadAnimation(context,
				com.dranevo.api.R.anim.dialog_out);
		layout_dailog.startAnimation(animation);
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
				// This second pass takes the isFinish branch and removes the window.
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
		// A null title is passed straight to the view rather than hiding it.
		tv_title.setText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_wait:
			dismiss();
			break;
		default:
			break;
		}
	}

	public void setAdapter(List<WeightOrVolumn.WVDetails> list) {
		// A new adapter replaces any earlier one and keeps the list by reference, so getCount
		// reflects its current size.
		MyAdapter mMyAdapter = new MyAdapter(context, list);
		listview.setAdapter(mMyAdapter);
	}

	public class MyAdapter extends BaseAdapter {
		private List<WeightOrVolumn.WVDetails> list;
		private Context main;

		public MyAdapter(Context mContext, List<WeightOrVolumn.WVDetails> mlist) {
			list = mlist;
			main = mContext;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the position, which onItemClick passes on as id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			if (convertView == null) {
				convertView = LayoutInflater.from(main).inflate(
						R.layout.item_goods, null);
				viewholder = new ViewHolder();
				viewholder.tv_title = (TextView) convertView
						.findViewById(com.dranevo.api.R.id.tv_title);
				viewholder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				viewholder.layout_title = (LinearLayout) convertView
						.findViewById(R.id.layout_title);
				viewholder.tv_title2 = (TextView) convertView
						.findViewById(R.id.tv_title2);
				// The holder is stored on the row so recycled views skip the findViewById lookups.
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			String content = list.get(position).getDesc();
			// A null description becomes empty and falls into the one-line branch, leaving
			// tv_title2 blank.
			if (content == null) {
				content = "";
			}
			if (content != null) {
				if (content.contains(split)) {
					viewholder.layout_title.setVisibility(View.VISIBLE);
					viewholder.tv_title2
							.setVisibility(View.GONE);
					// For "Small", a newline, then "1 t", the title is "Small" and the body "1 t".
					// Text ending in a newline gets an empty body because the -1 limit keeps
					// trailing empty parts. A third part is not shown.
					viewholder.tv_title.setText(content.split(split, -1)[0]);
					viewholder.tv_content.setText(content.split(split, -1)[1]);
				} else {
					viewholder.layout_title.setVisibility(View.GONE);
					viewholder.tv_title2
							.setVisibility(View.VISIBLE);
					viewholder.tv_title2.setText(content);
				}
			}
			return convertView;
		}

		public class ViewHolder {
			TextView tv_title, tv_content, tv_title2;
			LinearLayout layout_title;
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// Item taps only reach the callback; the dialog stays open unless the callback closes it.
		if (mOnWVDetailsItemClickListener != null) {
			mOnWVDetailsItemClickListener.onItemClick(parent, view, position,
					id);
		}
	}
}
