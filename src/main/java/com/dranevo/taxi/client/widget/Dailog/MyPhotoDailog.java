/*
 * Shows an image dialog that opens CouponActivity and closes itself when the image is tapped. It
 * can run from a non-Activity context by switching to an overlay window type. In that case, on
 * Android M and later, show() does nothing without the overlay permission. It uses a fixed style
 * and does not touch the shared MessageDialog counter. dismiss() still plays dialog_out first and
 * closes the window from the animation's end through isFinish.
 */
package com.dranevo.taxi.client.widget.Dailog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dranevo.taxi.client.Activity.Menu.CouponActivity;
import com.dranevo.taxi.official.R;

public class MyPhotoDailog extends Dialog {
    private ImageView imageview;
    private boolean cancelable = true;
    private Context context;
    /**
     * False while the dialog is open. It is set only when the out animation ends, so the next
     * dismiss() call closes the window for real; show() resets it.
     */
    private boolean isFinish = false;

    public MyPhotoDailog(Context context) {
        super(context, R.style.Dialog_bocop);
        this.context = context;
        init();
    }

    private void init() {
        // An Activity context can host a normal dialog window. Any other context needs an overlay
        // window, which can appear over other apps and requires the SYSTEM_ALERT_WINDOW permission.
        if (!(context instanceof Activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        View contentView = View.inflate(getContext(), R.layout.pop_first, null);
        setContentView(contentView);
        imageview = (ImageView) this.findViewById(R.id.pic_hb);
        imageview.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CouponActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an Activity, and
                // starting an activity from a non-Activity context without it throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Runs the animated close while the coupon screen starts.
                dismiss();
            }
        });
        setCancelable(true);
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
        // On M and later, an overlay window from a non-Activity context can only be added with the
        // user's draw-over-other-apps permission. Without it, the dialog stays hidden rather than
        // letting super.show() fail when the window is added.
        if (!(context instanceof Activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(context)) {
            return;
        }
        super.show();
        Animation animation = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_in);
        imageview.startAnimation(animation);
        imageview.setVisibility(View.VISIBLE);
        isFinish = false;

    }

    @SuppressLint("NewApi")
    @Override
    public void dismiss() {
        if (isFinish) {
            super.dismiss();
            return;
        }
        // First pass: plays dialog_out on the image and leaves the window open until the animation
        // ends.
        Animation animation = AnimationUtils.loadAnimation(context, com.dranevo.api.R.anim.dialog_out);
        imageview.startAnimation(animation);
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

    public void setImage(Drawable icon) {

        // FIT_CENTER scales the drawable to fit inside the view while keeping its aspect ratio.
        imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageview.setImageDrawable(icon);
    }

}
