// Stand-in for the Umeng share service's image, a social service's: the drawable resource to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final int resourceId;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }
}
