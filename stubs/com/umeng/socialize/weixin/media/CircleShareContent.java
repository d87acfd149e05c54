// Stand-in for the Umeng share service's WeChat Moments content, a social service's.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class CircleShareContent extends BaseShareContent {

    public CircleShareContent(UMImage image) {
        super(image);
    }
}
