// Replacement of the author's loading-dialog module (com.example.loadview), written from its callers.
package com.example.loadview;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** A dialog that shows a spinning progress indicator while work runs. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, true);
    }

    public LoadingDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(cancelable);
    }

    /** Dismisses the dialog if it is showing; safe to call at any time. */
    public void onDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }
}
