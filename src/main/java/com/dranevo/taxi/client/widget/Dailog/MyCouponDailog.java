/*
 * Shows a two-button dialog with a title and text, with its showing rationed through the shared
 * MessageDialog.map_dialog counter for each context.toString() and capped by
 * MessageDialog.max_dialog. show() counts the dialog and displays it only while the count stays
 * within the cap. dismiss() uncounts it and plays dialog_out, and Dialog.dismiss() runs from the
 * animation's end. Button taps are forwarded to the optional left, right and single listeners.
 * onClick itself never dismisses, so a listener has to call dismiss() if the dialog should close.
 * The isFinish and isDismissing flags carry the two-pass close.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.taxi.official.R;

public class MyCouponDailog extends Dialog implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_content;
    private Button btn_cencel;
    private Button btn_confirm;
    public LinearLayout layout_dailog;
    private LinearLayout layout_double;
    public onClickRightListener monClickRightListener;
    public onClickLeftListener monClickLeftListener;

    public onClickSingleListener mOnClickSingleListener;

    private boolean cancelable = true;

    private Context context;
    private boolean isFinish = false;
    private boolean isDismissing = false;

    public MyCouponDailog(Context context) {
        // Picks Dialog_bocop when nothing is counted for this context yet (a missing entry counts
        // as 0), otherwise Dialog_bocop2 for a dialog opened on top of others.
        super(context, (MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog.get(context.toString()) : 0) == 0 ? R.style.Dialog_bocop : com.dranevo.api.R.style.Dialog_bocop2);
        this.context = context;
        init();
    }

    private void init() {
        View contentView = View.inflate(getContext(), R.layout.dailog_coupon, null);
        setContentView(contentView);
        tv_title = (TextView) this.findViewById(com.dranevo.api.R.id.tv_title);
        tv_content = (TextView) this.findViewById(R.id.tv_content);
        btn_cencel = (Button) this.findViewById(R.id.btn_cencel);
        btn_confirm = (Button) this.findViewById(R.id.btn_confirm);
        layout_double = (LinearLayout) this.findViewById(R.id.layout_double);
        layout_dailog = (LinearLayout) this.findViewById(com.dranevo.api.R.id.layout_dailog);
        btn_cencel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // Hidden until show() starts the dialog_in animation on it.
        layout_dailog.setVisibility(View.GONE);
        // Starts non-cancelable: back press and root-view taps do nothing until
        // setCancelable(true) is called.
        setCancelable(false);
        contentView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });

    }

    public void show() {
        if (MessageDialog.map_dialog != null) {
            // If max_dialog were 2 and two dialogs were already counted for this context, num
            // becomes 3, the check fails and the else branch writes 2 back, so a refused show
            // neither displays the dialog nor keeps a count.
            int num = MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog.get(context.toString()) : 0;
            num++;
            MessageDialog.map_dialog.put(context.toString(), num);
            if (MessageDialog.map_dialog.get(context.toString()) != null && MessageDialog.map_dialog.get(context.toString()) <= MessageDialog.max_dialog) {
                super.show();
                Animation animation = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_in);
                layout_dailog.startAnimation(animation);
                layout_dailog.setVisibility(View.VISIBLE);
                isFinish = false;
                // Both flags are reset so a reused instance runs the full animated dismiss again.
                isDismissing = false;
            } else {
                num = MessageDialog.map_dialog.get(context.toString());
                num--;
                MessageDialog.map_dialog.put(context.toString(), num);
            }

        }

    }

    @SuppressLint("NewApi")
    @Override
    public void dismiss() {
        // Second pass, from onAnimationEnd; the count was already dropped on the first pass.
        if (isFinish) {
            super.dismiss();
            return;
        }
        // Ignores calls made while the out animation is running, so the counter drops only once
        // per close.
        if (isDismissing) {
            return;
        }
        isDismissing = true;
        int num = MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog.get(context.toString()) : 0;
        // Keeps the per-context count at 0 or above even if dismiss() runs for a dialog that was
        // not counted.
        if (num > 0) {
            num--;
            MessageDialog.map_dialog.put(context.toString(), num);
        }

        Animation animation = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_out);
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
                // Flagging the finish first makes the re-entered dismiss() take the branch that
                // really closes the window.
                isFinish = true;
                dismiss();
            }
        });
    }

    @Override
    public void setCancelable(boolean cancel) {
        cancelable = cancel;
        super.setCancelable(cancel);
    }

    public void setTitle(String title) {
        // A null title collapses the title view (GONE) so it takes no space; any non-null text,
        // even an empty one, makes it visible.
        if (title == null) {
            tv_title.setVisibility(View.GONE);
        } else {

            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
    }

    public void setContent(String content) {
        tv_content.setVisibility(View.GONE);
        if (content == null) {
            tv_title.setVisibility(View.GONE);
        } else {

            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(content);
        }

    }

    public void setLeftButtonText(String cencel) {

        btn_cencel.setText(cencel);
    }

    public void setRightButtonText(String ok) {

        btn_confirm.setText(ok);
    }

    public void setOnClickLeftListener(onClickLeftListener onClickLeft) {

        this.monClickLeftListener = onClickLeft;
    }

    public void setOnClickRightListener(onClickRightListener onClickRight) {

        this.monClickRightListener = onClickRight;
    }

    public void setOnClickSingleListener(onClickSingleListener onClickRight) {

        this.mOnClickSingleListener = onClickRight;
    }

    public interface onClickRightListener {
        public void onClickRight();
    }

    public interface onClickLeftListener {
        public void onClickLeft();
    }

    public interface onClickSingleListener {
        public void onClickSingle();
    }

    @Override
    public void onClick(View v) {
        // Each case calls its listener only when one is set, and none of them closes the dialog.
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (monClickRightListener != null)
                    monClickRightListener.onClickRight();
                break;
            case R.id.btn_cencel:
                if (monClickLeftListener != null)
                    monClickLeftListener.onClickLeft();
                break;
            case R.id.btn_single:
                if (mOnClickSingleListener != null)
                    mOnClickSingleListener.onClickSingle();
                break;

            default:
                break;
        }

    }

}
