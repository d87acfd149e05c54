/*
 * Shows a two-button dialog with message text and an optional price row, counted for each context
 * in MessageDialog.map_dialog and capped by MessageDialog.max_dialog. show() increments the count,
 * displays the dialog only within the cap and sets isCounted. dismiss() decrements the count once
 * and animates out, then closes from the animation's end through isFinish. isCounted also makes
 * dismiss() do nothing for an instance whose show() was refused or never called, so such a call
 * cannot lower the count held by other dialogs. Button taps go to the optional left and right
 * listeners and do not close the dialog themselves.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevo.taxi.official.R;

public class MyLineNotDialog extends Dialog implements View.OnClickListener {
    private TextView tv_content, tv_price;
    private Button btn_cencel;
    private Button btn_confirm;
    private RelativeLayout layout_content2;
    public LinearLayout layout_dailog;
    public OnLineClickRightListener mOnLineClickRightListener;
    public OnLineClickLeftListener mOnLineClickLeftListener;

    private boolean cancelable = true;

    private Context context;
    private boolean isFinish = false;
    /**
     * True only between a show() that passed the cap and the first pass of dismiss(); marks that
     * this instance holds one unit of the shared count.
     */
    private boolean isCounted = false;

    public MyLineNotDialog(Context context) {
        // Dialog_bocop for the first counted dialog of this context, Dialog_bocop2 when others are
        // already counted.
        super(context, (MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog.get(context.toString()) : 0) == 0 ? R.style.Dialog_bocop : com.dranevo.api.R.style.Dialog_bocop2);
        this.context = context;
        init();
    }

    private void init() {
        View contentView = View.inflate(getContext(), R.layout.dailog_linenot, null);
        setContentView(contentView);
        tv_content = (TextView) this.findViewById(R.id.tv_content);
        tv_price = (TextView) this.findViewById(R.id.tv_price);
        btn_cencel = (Button) this.findViewById(R.id.btn_cencel);
        btn_confirm = (Button) this.findViewById(R.id.btn_confirm);
        layout_content2 = (RelativeLayout) this.findViewById(R.id.layout_content2);
        layout_dailog = (LinearLayout) this.findViewById(com.dranevo.api.R.id.layout_dailog);
        btn_cencel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        layout_dailog.setVisibility(View.GONE);
        // Non-cancelable from the start, so only the caller or a listener can close it until
        // setCancelable(true).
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
            // With max_dialog at 1 and one dialog already counted, num goes to 2, is refused, and
            // is written back as 1, so isCounted stays false.
            int num = MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog.get(context.toString()) : 0;
            num++;
            MessageDialog.map_dialog.put(context.toString(), num);
            if (MessageDialog.map_dialog.get(context.toString()) != null && MessageDialog.map_dialog.get(context.toString()) <= MessageDialog.max_dialog) {
                super.show();
                Animation animation = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_in);
                layout_dailog.startAnimation(animation);
                layout_dailog.setVisibility(View.VISIBLE);
                isFinish = false;
                // Records that this instance now holds one unit of the count, so dismiss() knows
                // to give it back.
                isCounted = true;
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
        // Second pass, from onAnimationEnd: the count was already returned, so this pass only
        // closes the window.
        if (isFinish) {
            super.dismiss();
            return;
        }
        // No unit held: show() was refused by the cap, was never called, or the close has already
        // started. Returning here keeps the count from being lowered twice or lowered for a dialog
        // that was never counted.
        if (!isCounted) {
            return;
        }
        // Cleared before the animation starts, so repeated taps during dialog_out fall into the
        // early return above.
        isCounted = false;
        int num = MessageDialog.map_dialog.get(context.toString()) != null ? MessageDialog.map_dialog.get(context.toString()) : 0;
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

    public void setContent(String content) {
        tv_content.setText(content);
    }

    /**
     * Makes layout_content2 visible and substitutes the argument into the orderlist_price string
     * resource with String.format, so that resource needs a format specifier that accepts one
     * String.
     */
    public void setContent2(String country) {
        layout_content2.setVisibility(View.VISIBLE);
        tv_price.setText(String.format(context.getString(R.string.orderlist_price), country));

    }

    public void setLeftButtonText(String cencel) {

        btn_cencel.setText(cencel);
    }

    public void setRightButtonText(String ok) {

        btn_confirm.setText(ok);
    }

    public void setOnLineClickLeftListener(OnLineClickLeftListener onLineClickLeftListener) {

        this.mOnLineClickLeftListener = onLineClickLeftListener;
    }

    public void setOnLineClickRightListener(OnLineClickRightListener onLineClickRightListener) {

        this.mOnLineClickRightListener = onLineClickRightListener;
    }

    public interface OnLineClickRightListener {
        public void onLineClickRight();
    }

    public interface OnLineClickLeftListener {
        public void onLineClickLeft();
    }

    @Override
    public void onClick(View v) {
        // Listeners are optional; a tap with no listener set does nothing, and neither case closes
        // the dialog.
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (mOnLineClickRightListener != null)
                    mOnLineClickRightListener.onLineClickRight();
                break;
            case R.id.btn_cencel:
                if (mOnLineClickLeftListener != null)
                    mOnLineClickLeftListener.onLineClickLeft();
                break;

            default:
                break;
        }

    }

}
