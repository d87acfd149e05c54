// Stand-in for the Umeng share service's content, a social service's: image, title, text and link to share.
package com.umeng.socialize.media;

public class BaseShareContent {
    public final UMImage image;
    public String title;
    public String shareContent;
    public String targetUrl;

    public BaseShareContent(UMImage image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
