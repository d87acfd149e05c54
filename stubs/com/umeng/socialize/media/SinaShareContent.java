// Stand-in for the Umeng share service's Weibo content, a social service's.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {

    public SinaShareContent(UMImage image) {
        super(image);
    }
}
