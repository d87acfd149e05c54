/*
 * Shows a dialog with a title, content text and a wait button, with its showing rationed through
 * the shared MessageDialog.map_dialog counter, keyed by context.toString() and capped by
 * MessageDialog.max_dialog. The constructor picks the window style from that counter. show()
 * raises the counter and displays the dialog only while it stays within the cap. dismiss() lowers
 * the counter and plays an out animation before the window really closes. The isFinish and
 * isDismissing flags let dismiss() run in two passes: one that starts the animation, and one, from
 * the animation's end, that calls Dialog.dismiss().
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

public class MyBusyDailog extends Dialog implements View.OnClickListener {
    public TextView tv_title;
    public TextView tv_content;
    public LinearLayout layout_dailog;
    public Button btn_wait;

    private boolean cancelable = true;

    private Context context;
    private boolean isFinish = false;
    private boolean isDismissing = false;

    public MyBusyDailog(Context context) {
        // Uses Dialog_bocop when no counted dialog is open for this context (a missing entry reads
        // as 0), and Dialog_bocop2 when one or more already are, so a stacked dialog gets the
        // second style.
        super(context, (MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog.get(context.toString()) : 0) == 0 ? R.style.Dialog_bocop : com.dranevo.api.R.style.Dialog_bocop2);
        this.context = context;
        init();
    }

    private void init() {
        View contentView = View.inflate(getContext(), R.layout.pop_busy, null);
        setContentView(contentView);
        tv_title = (TextView) this.findViewById(com.dranevo.api.R.id.tv_title);
        tv_content = (TextView) this.findViewById(R.id.tv_content);
        btn_wait = (Button) this.findViewById(R.id.btn_wait);
        btn_wait.setOnClickListener(this);
        layout_dailog = (LinearLayout) this.findViewById(com.dranevo.api.R.id.layout_dailog);
        // Kept GONE until show() animates it in, so the panel only appears together with the
        // dialog_in animation.
        layout_dailog.setVisibility(View.GONE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Taps on the root view close the dialog only while cancelable is true; setCancelable()
        // keeps that flag current.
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
            // Counts this dialog before checking the cap. If max_dialog were 1 and one dialog were
            // already counted for this context, num goes from 1 to 2, the check fails and the else
            // branch puts 1 back, so a refused show leaves the counter unchanged.
            int num = MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog.get(context.toString()) : 0;
            num++;
            MessageDialog.map_dialog.put(context.toString(), num);
            if (MessageDialog.map_dialog.get(context.toString()) != null && MessageDialog.map_dialog.get(context.toString()) <= MessageDialog.max_dialog) {
                super.show();
                Animation animation = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_in);
                layout_dailog.startAnimation(animation);
                layout_dailog.setVisibility(View.VISIBLE);
                // Resetting both flags lets the same instance be dismissed with animation again
                // after an earlier dismiss.
                isFinish = false;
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
        // Second pass, reached from onAnimationEnd: the counter was already lowered, so this pass
        // only closes the window.
        if (isFinish) {
            super.dismiss();
            return;
        }
        // Repeat calls while the out animation runs (wait button, root tap, back press through
        // cancel) return here, so the counter is lowered once per close.
        if (isDismissing) {
            return;
        }
        isDismissing = true;
        int num = MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog.get(context.toString()) : 0;
        // Keeps the per-context count from going below 0.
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
                // Setting isFinish before re-entering dismiss() routes the call into the first
                // branch, which closes the window.
                isFinish = true;
                dismiss();
            }
        });
    }

    @Override
    public void setCancelable(boolean cancel) {
        // Keeps the local copy read by the root-view tap listener in step with the Dialog's own
        // setting for back press.
        cancelable = cancel;
        super.setCancelable(cancel);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setContent(String content) {

        tv_content.setText(content);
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

}
