/*
 * Shows a pay or no-pay dialog with a title, amount and text, counted for each Activity in
 * MessageDialog.map_dialog and capped by MessageDialog.max_dialog. show() counts the dialog and
 * displays it only within the cap. dismiss() uncounts it, plays dialog_out and closes from the
 * animation's end through isFinish, with isDismissing turning extra calls into no-ops. Each button
 * first starts the dismiss and then calls its optional listener, so the listener runs while the
 * out animation is still playing and before the window is actually gone.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevo.taxi.official.R;

public class MyPayOrderDailog extends Dialog implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_money;
    private Button btn_cencel;
    private Button btn_confirm;
    public LinearLayout layout_dailog;
    private LinearLayout layout_double;
    public onClickPayListener monClickPayListener;
    public onClickNoPayListener monClickNoPayListener;

    protected int requestCode = 0;
    protected int requestCode2 = 1;

    private boolean cancelable = true;

    private String order_id;
    private Activity context;

    private boolean isFinish = false;

    private boolean isDismissing = false;

    public MyPayOrderDailog(Activity context) {
        // The Activity's toString() is the key into the shared counter. Dialog_bocop is used when
        // this Activity has no counted dialog, Dialog_bocop2 when it already has one or more.
        super(context, (MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog.get(context.toString()) : 0) == 0 ? R.style.Dialog_bocop : com.dranevo.api.R.style.Dialog_bocop2);
        this.context = context;

        init();
    }

    private void init() {
        View contentView = View.inflate(getContext(), R.layout.dailog_payorder, null);
        setContentView(contentView);
        tv_title = (TextView) this.findViewById(com.dranevo.api.R.id.tv_title);
        tv_money = (TextView) this.findViewById(R.id.tv_money);
        tv_content = (TextView) this.findViewById(R.id.tv_content);
        btn_cencel = (Button) this.findViewById(R.id.btn_cencel);
        btn_confirm = (Button) this.findViewById(R.id.btn_confirm);
        layout_double = (LinearLayout) this.findViewById(R.id.layout_double);
        layout_dailog = (LinearLayout) this.findViewById(com.dranevo.api.R.id.layout_dailog);
        btn_cencel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        layout_dailog.setVisibility(View.GONE);
        // Non-cancelable, so back press and root taps are ignored and the user has to pick one of
        // the two buttons.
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
            // If max_dialog were 1 and a dialog were already counted for this Activity, num goes
            // from 1 to 2, the cap check fails and the else branch restores 1 without showing
            // anything.
            int num = MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog.get(context.toString()) : 0;
            num++;
            MessageDialog.map_dialog.put(context.toString(), num);
            if (MessageDialog.map_dialog.get(context.toString()) != null && MessageDialog.map_dialog.get(context.toString()) <= MessageDialog.max_dialog) {
                super.show();
                Animation animation = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_in);
                layout_dailog.startAnimation(animation);
                layout_dailog.setVisibility(View.VISIBLE);
                isFinish = false;
                // Reset so a reused instance goes through the full animated close again.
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
        // Second pass, entered from onAnimationEnd after the count was already lowered; it only
        // closes the window.
        if (isFinish) {
            super.dismiss();
            return;
        }
        // Further calls during dialog_out return here, which keeps the count from dropping more
        // than once.
        if (isDismissing) {
            return;
        }
        isDismissing = true;
        int num = MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog.get(context.toString()) : 0;
        // Guard keeps the count from going negative.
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
                // Marks the animation as done before re-entering, so dismiss() now reaches
                // Dialog.dismiss().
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
        // A null title hides the title view entirely; non-null text shows it.
        if (title == null) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
    }

    public void setMoney(String money) {
        // A null amount is shown as "0" rather than leaving the previous text in place.
        if (money == null) {
            tv_money.setText("0");
        } else {

            tv_money.setText(money);
        }
    }

    public void setOrderId(String orderId) {
        order_id = orderId;
    }

    public void setContent(String content) {
        // A null content hides the content view; non-null text shows it with that text.
        if (content == null) {
            tv_content.setVisibility(View.GONE);
        } else {

            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }
    }

    public void setLeftButtonText(String cencel) {

        btn_cencel.setText(cencel);
    }

    public void setRightButtonText(String ok) {

        btn_confirm.setText(ok);
    }

    public void setOnClickNoPayListener(onClickNoPayListener onClickRight) {

        this.monClickNoPayListener = onClickRight;
    }

    public void setOnClickPayListener(onClickPayListener onClickLeft) {

        this.monClickPayListener = onClickLeft;
    }

    public interface onClickPayListener {
        public void onClickPay();
    }

    public interface onClickNoPayListener {
        public void onClickNoPay();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Skips both the dismiss and the pay callback if a close is already under way, so
                // quick repeat taps on confirm during dialog_out trigger onClickPay only once.
                if (isDismissing)
                    break;
                // dismiss() is called first, so the dialog closes even when no pay listener is
                // set.
                dismiss();
                if (monClickPayListener != null)
                    monClickPayListener.onClickPay();

                break;

            case R.id.btn_cencel:
                // Starts the animated close, then reports the refusal to the listener if one is
                // set.
                dismiss();
                if (monClickNoPayListener != null)
                    monClickNoPayListener.onClickNoPay();
                break;

            default:
                break;
        }

    }

}
