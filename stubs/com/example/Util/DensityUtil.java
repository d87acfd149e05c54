// Replacement of the author's utility module (com.example.Util), written from its callers.
package com.example.Util;

import android.content.Context;

public class DensityUtil {

    /** Converts dp to pixels on the device's display, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
