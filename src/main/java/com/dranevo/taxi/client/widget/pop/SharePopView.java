/*
 * Shows a bottom share sheet over a dimming view and turns a button tap into a social post. A
 * WeChat, Moments or Weibo tap records the button in click and calls getSharelink, whose
 * SharelinkTask fetches a link from the server and, on success, maps the captured platform code
 * and button to a SHARE_MEDIA value for performShare. performShare fills the share media with a
 * title and text formatted from sum and posts it through the UMSocialService set up in the
 * constructor. sum comes from getShareDetai, whose ShareDetailTask stores the server's count and
 * hands it to the OnShareDetaiFinish listener; until that succeeds, shares carry "0".
 */
package com.dranevo.taxi.client.widget.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.Return.ShareDetail;
import com.dranevo.api.sdk.model.passanger.Return.Sharelink;
import com.dranevo.api.sdk.model.passanger.ShareDetailBuild;
import com.dranevo.api.sdk.model.passanger.SharelinkBuild;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.passeger.conn.ShareDetailNet;
import com.dranevo.api.sdk.net.passeger.conn.SharelinkNet;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Util.AppStarted;
import com.dranevo.taxi.official.R;
import com.example.loadview.LoadingDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class SharePopView implements View.OnClickListener {

    public static SharePopView mSharePopView;
    /**
     * Platform codes sent as SharelinkBuild.platform and switched on in SharelinkTask.onSuccess;
     * both WeChat buttons send code 1, so click is what tells friend chat from Moments.
     */
    private final int TYPE_WEIXIN = 1;
    private final int TYPE_WEIBO = 2;
    public PopupWindow popview;
    private Activity context;
    private LoadingDialog dialog;
    // 友盟
    private UMSocialService mController;
    private SharelinkTask mSharelinkTask;
    private ShareDetailTask mShareDetailTask;
    /**
     * Platform code of the latest getSharelink call; SharelinkTask copies it when the task object
     * is constructed.
     */
    private int share_type;
    /**
     * Button code of the latest tap: 0 WeChat friend, 1 Moments, 2 QQ, 3 Weibo.
     */
    private int click;
    /**
     * Share count text shown in every share title and body; holds "0" until a ShareDetailTask
     * succeeds, and a null count from the server also resets it to "0".
     */
    public String sum = "0";
    private MyApplication mApplication;
    /**
     * 遮罩背景
     */
    private View pop_background;
    /**
     * Single listener, replaced by each setOnShareDetaiFinish call, told the new sum after a
     * successful detail fetch.
     */
    public OnShareDetaiFinish mOnShareDetaiFinish;

    public interface OnShareDetaiFinish {
        public void onShareDetaiFinish(String sum);
    }

    public void setOnShareDetaiFinish(OnShareDetaiFinish hOnShareDetaiFinish) {
        this.mOnShareDetaiFinish = hOnShareDetaiFinish;
    }

    /**
     * The social service is looked up by the app's package name, and the QQ and WeChat handlers
     * are registered on the SDK before the popup is built, so they are in place before the first
     * tap.
     */
    public SharePopView(Activity activity, View pop_background) {
        this.context = activity;

        this.pop_background = pop_background;
        this.mApplication = MyApplication.getInstance();
        // 友盟分享
        mController = UMServiceFactory.getUMSocialService(AppStarted.getAppPackageName(activity));
        addQQQZonePlatform();
        addWXPlatform();
        addSinaPlatform();
        initPopView();
    }

    /**
     * 初始化PopWindow
     */
    public void initPopView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_recommen, null);
        // Full-width sheet whose height follows the pop_recommen layout.
        popview = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A PopupWindow needs a background drawable for outside touches and the back key to
        // dismiss it; an empty BitmapDrawable satisfies that without drawing anything.
        popview.setBackgroundDrawable(new BitmapDrawable());
        popview.setContentView(rootView);
        popview.setOutsideTouchable(true);
        popview.setFocusable(true);
        popview.setAnimationStyle(R.style.mypopwindow_anim_style);

        rootView.findViewById(R.id.btn_share_wx).setOnClickListener(this);
        rootView.findViewById(R.id.btn_share_pyq).setOnClickListener(this);
        rootView.findViewById(R.id.btn_share_qq).setOnClickListener(this);
        rootView.findViewById(R.id.btn_share_wb).setOnClickListener(this);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);

        // Dismissal by the cancel button, an outside touch or the back key all pass through here,
        // so the mask is hidden on every path.
        popview.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                pop_background.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示分享布局
     */
    public void onShow(View v) {
        // The mask is shown first so it sits behind the sheet while it animates in from the
        // bottom.
        pop_background.setVisibility(View.VISIBLE);
        popview.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public UMSocialService getController() {
        return mController;
    }

    @Override
    public void onClick(View v) {
        // click records which button started the request. SharelinkTask copies it, together with
        // share_type, when the request starts, so each link goes to the platform of its own tap.
        switch (v.getId()) {
        case R.id.btn_share_wx:// 微信朋友
            click = 0;
            getSharelink(TYPE_WEIXIN);
            break;
        case R.id.btn_share_pyq: // 微信朋友圈
            click = 1;
            getSharelink(TYPE_WEIXIN);

            break;
        case R.id.btn_share_qq:// qq
            click = 2;
            break;
        case R.id.btn_share_wb:// 微博
            click = 3;
            getSharelink(TYPE_WEIBO);
            break;
        case R.id.btn_cancel:// 取消

            popview.dismiss();
            break;

        default:
            break;

        }

    }

    /**
     * Builds the share-link request from the logged-in uid and token held by MyApplication and
     * starts a new SharelinkTask on every call; unlike getShareDetai, no loading dialog is shown.
     */
    public void getSharelink(int share_type) {
        this.share_type = share_type;
        SharelinkBuild mSharelinkBuild = new SharelinkBuild(context);
        mSharelinkBuild.uid = mApplication.getUid();
        mSharelinkBuild.access_token = mApplication.getToken();
        mSharelinkBuild.platform = share_type;
        mSharelinkBuild.type = "1";
        // SharelinkTask's final fields read share_type and click while this constructor runs, so
        // both must already hold this tap's values; share_type is set above and click in onClick.
        mSharelinkTask = new SharelinkTask(context, mSharelinkBuild);
        mSharelinkTask.execute();
    }

    /**
     * A fresh LoadingDialog is created on each call and shown after the task starts;
     * ShareDetailTask closes it in both onSuccess and onFailed.
     */
    public void getShareDetai() {
        dialog = new LoadingDialog(context);
        ShareDetailBuild mShareDetailBuild = new ShareDetailBuild(context);
        mShareDetailBuild.uid = mApplication.getUid();
        mShareDetailBuild.access_token = mApplication.getToken();
        mShareDetailBuild.type = "1";
        mShareDetailTask = new ShareDetailTask(context, mShareDetailBuild);
        mShareDetailTask.execute();
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 获取分享链接
     */
    private class SharelinkTask extends BaseAsyncTask {
        private SharelinkBuild mSharelinkBuild;
        /**
         * Field initializers run when the task is constructed, freezing the platform and button of
         * the tap that started it even if another tap changes the outer fields meanwhile.
         */
        private final int mShareType = share_type;
        private final int mClick = click;

        public SharelinkTask(Activity context, SharelinkBuild mSharelinkBuild) {
            super(context);
            this.mSharelinkBuild = mSharelinkBuild;
        }

        @Override
        public void onSuccess(Object object) {
            // A null result skips sharing with no message.
            if (null != object) {
                Sharelink mSharelink = (Sharelink) object;
                switch (mShareType) {
                case TYPE_WEIXIN:// 微信
                    // Example: a Moments tap sets click 1 and platform 1, so this switch posts to
                    // WEIXIN_CIRCLE; other button codes under platform 1 post nothing.
                    switch (mClick) {
                    case 0:
                        performShare(SHARE_MEDIA.WEIXIN, mSharelink.getUrl());
                        break;
                    case 1:
                        performShare(SHARE_MEDIA.WEIXIN_CIRCLE, mSharelink.getUrl());
                        break;
                    default:
                        break;
                    }

                    break;
                case TYPE_WEIBO:// 微博
                    performShare(SHARE_MEDIA.SINA, mSharelink.getUrl());
                    break;

                default:
                    break;
                }

            }
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            // Every failure shows the same no_network message, whatever the error code.
            ToastUtil.showToast(context, context.getResources().getString(R.string.no_network));
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Serializes the request model to JSON and returns a SharelinkNet built from it as the
            // background result.
            String json = new JsonBuild().setModel(mSharelinkBuild).getJson();
            return new SharelinkNet(context, json);
        }
    }

    /**
     * 获取分享详情
     */
    private class ShareDetailTask extends BaseAsyncTask {
        private ShareDetailBuild mShareDetailBuild;

        public ShareDetailTask(Activity context, ShareDetailBuild mShareDetailBuild) {
            super(context, false);
            this.mShareDetailBuild = mShareDetailBuild;
        }

        @Override
        public void onSuccess(Object object) {
            if (null != object) {
                ShareDetail mShareDetail = (ShareDetail) object;
                if (null != mShareDetail) {

                    // A null count falls back to "0", so the String.format calls in performShare
                    // always get a string argument.
                    sum = mShareDetail.getSum() != null ? mShareDetail.getSum() : "0";
                    if (mOnShareDetaiFinish != null) {
                        mOnShareDetaiFinish.onShareDetaiFinish(sum);
                    }

                } else {
                    ToastUtil.showToast(context, context.getString(R.string.no_network));
                }

            }
            // Runs whether or not a result arrived, so the loading dialog closes on every success
            // callback.
            if (dialog != null) {
                dialog.onDismiss();
            }
        }

        @Override
        public void onFailed(int statusCode, String errString) {
            ToastUtil.showToast(context, context.getString(R.string.no_network));
            if (dialog != null) {
                dialog.onDismiss();
            }

        }

        @Override
        protected Object doInBackground(Object... params) {
            String json = new JsonBuild().setModel(mShareDetailBuild).getJson();

            return new ShareDetailNet(context, json);
        }
    }

    /**
     * 执行分享操作
     * 
     * @param platform
     *            分享平台
     * @param url
     *            跳转地址
     */
    private void performShare(SHARE_MEDIA platform, String url) {

        // The friend-chat and Moments branches format title and text from sum the same way and
        // differ only in the content class, which picks the WeChat target.
        if (platform == SHARE_MEDIA.WEIXIN) {
            WeiXinShareContent weixinContent = new WeiXinShareContent(new UMImage(context, com.dranevo.api.R.drawable.ic_launcher));
            // sum fills the placeholder in the share_title resource, so a count of "5" from
            // ShareDetailTask appears in the title.
            String title = String.format(context.getString(R.string.share_title), sum);
            weixinContent.setTitle(title);
            String content = String.format(context.getString(R.string.share_content), sum);
            weixinContent.setShareContent(content);
            weixinContent.setTargetUrl(url);
            mController.setShareMedia(weixinContent);

        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            CircleShareContent circleMedia = new CircleShareContent(new UMImage(context, com.dranevo.api.R.drawable.ic_launcher));
            String title = String.format(context.getString(R.string.share_title), sum);
            circleMedia.setTitle(title);
            String content = String.format(context.getString(R.string.share_content), sum);
            circleMedia.setShareContent(content);
            circleMedia.setTargetUrl(url);
            mController.setShareMedia(circleMedia);

        } else if (platform == SHARE_MEDIA.SINA) {
            // 设置新浪微博SSO handler
            mController.getConfig().setSsoHandler(new SinaSsoHandler());

            SinaShareContent weiboContent = new SinaShareContent(new UMImage(context, com.dranevo.api.R.drawable.ic_launcher));
            String title = String.format(context.getString(R.string.share_title), sum);
            weiboContent.setTitle(title);
            // 分享内容后附带链接
            String content = String.format(context.getString(R.string.share_content), sum) + url;
            // The link is appended after formatting, so only the text goes through String.format,
            // with sum as the only argument.
            weiboContent.setShareContent(content);
            // Weibo gets the link both inside the text and as the target URL.
            weiboContent.setTargetUrl(url);
            mController.setShareMedia(weiboContent);
        }

        // Posts whatever media was set on the controller above; the toasts report start and
        // outcome on the calling activity.
        mController.postShare(context, platform, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {
                ToastUtil.showToast(context, R.string.start_share);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {

                // Only code 200 counts as success; every other code shows share_fail.
                if (eCode == 200) {
                    ToastUtil.showToast(context, R.string.share_success);
                } else {
                    if (eCode == 200) {
                        context.getString(R.string.no_authorization);
                    }
                    ToastUtil.showToast(context, R.string.share_fail);
                }

            }
        });
    }

    /**
     * 添加微信平台分享
     */
    private void addWXPlatform() {
        // Two WeChat handlers are registered with the same credentials: one for friend chat and
        // one switched to Moments, matching the WEIXIN and WEIXIN_CIRCLE posts.
        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(context, appId, appSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(context, appId, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

    }

    /**
     * 添加QQ平台支持
     */
    private void addQQQZonePlatform() {
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        // 添加QQ支持, 并且设置QQ分享内容的target url
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context, appId, appKey);
        // QQ shares use this fixed target URL set at construction, not a link from the share-link
        // request.
        qqSsoHandler.setTargetUrl("https://www.baidu.com/");
        qqSsoHandler.addToSocialSDK();
    }

    private void addSinaPlatform() {
    }

}
