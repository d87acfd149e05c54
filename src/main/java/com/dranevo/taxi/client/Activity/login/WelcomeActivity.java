/*
 * Runs the splash screen: it starts location, records the start time, sets SDK.VER and, when the
 * network is up, registers itself with UpdateCheck, whose success or failure callback decides what
 * happens next. A forced update offers one button that starts UpgradeService, then finishes and
 * stops LoginService; an optional update offers cancel or update, and cancel, failure and optional
 * update all continue through getTime. Routing goes through startActivity, which forces the guide
 * on first run and posts a message to mHandler so the splash lasts at least SPLASH_DELAY_MILLIS.
 * The handler opens the guide or MainActivity and finishes this activity.
 */
package com.dranevo.taxi.client.Activity.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.passanger.Return.Version;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Activity.Guide.GuideActivity;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Bean.City;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Service.UpgradeService;
import com.dranevo.taxi.client.Task.MyServerTimeTask;
import com.dranevo.taxi.client.UpdateChecker.UpdateCheck;
import com.dranevo.taxi.client.Util.ChannelName;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.NetworkDetector;
import com.dranevo.taxi.client.Util.VersionInfo;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.official.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** 启动界面 **/
public class WelcomeActivity extends Activity implements UpdateCheck.OnUpdateListener {
    /**
     * Minimum time the splash stays up, counted from starttime; startActivity delays only by
     * whatever part of it is left.
     */
    private static final long SPLASH_DELAY_MILLIS = 3000;// 欢迎界面停留时间

    /**
     * Message codes for mHandler: startActivity picks one and handleMessage turns it into the next
     * screen. GO_LOGIN also opens MainActivity.
     */
    private final int GO_MAIN = 1000;// 进入主页
    private final int GO_GUIDE = 1001;// 进入引导页
    private final int GO_LOGIN = 1002;

    private Activity context;
    private MyApplication mApplication;
    @SuppressWarnings("unused")
    private boolean isFirstIn = false;// SharedPreferenced 是否第一次登陆

    UpdateCheck mUpdateCheck;
    /**
     * Set in initView; startActivity subtracts it from the current time to learn how much splash
     * time has already passed.
     */
    private long starttime;
    /**
     * Passed to UpdateCheck and used as the first part of SDK.VER.
     */
    private int platform = 1001;

    MyAlertDailog dialog;
    List<City> cityList = new ArrayList<City>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_welcome);
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        context = this;
        mApplication = MyApplication.getInstance();
        initView();

    }

    @Override
    protected void onResume() {
        Value.isActive = true;
        super.onResume();
    }

    protected void initView() {
        MobclickAgent.updateOnlineConfig(this);
        // One dialog is created here and reused by both update prompts.
        dialog = new MyAlertDailog(this);
        starttime = DateFormat.getTime();

        // 地图定位，开启定位服务
        {
            // Location starts during the splash, whether or not the update check runs.
            mApplication.onStartLocation();
        }
        mApplication.isFirstClient = true;

        // Example: with platform 1001 the value reads 1001_<channel>_<version>, joining the
        // channel metadata value and the app version with underscores.
        SDK.VER = platform + "_" + ChannelName.getAppMetaData(this) + "_"
                + VersionInfo.getVersion(this);

        // An update check starts only with network, and its callbacks then decide the route.
        // Without network the user gets a toast and routing goes straight on, to the main screen
        // or, on first run, the guide.
        if (NetworkDetector.detect(this)) {
            mUpdateCheck = UpdateCheck.getInstance(this);
            mUpdateCheck.setOnUpdateListener(this, platform, ChannelName.getAppMetaData(this));
        } else {
            // 无网络
            Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            startActivity(2);
        }
    }

    /**
     * Shared continuation after a failed check, a declined update or a started optional update:
     * obtains the MyServerTimeTask instance for this context, then routes with type 2.
     */
    public void getTime() {
        MyServerTimeTask.getInstance(context);

        startActivity(2);

    }

    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }

    /**
     * 页面跳转
     */
    public void startActivity(int type) {

        // A stored first-run flag overrides the requested type and forces the guide (type 0).
        isFirstIn = SharedPreUtil.getBooleanValue(this,
                SharedPreEncryptUtil.isFirstIn, true);

        if (isFirstIn) {
            type = 0;
        }

        long currentTime = DateFormat.getTime();
        long differTime = currentTime - starttime;

        // Example: if the check answers 1200 ms after start, differTime is 1200 and the message
        // waits 1800 ms more; at 3500 ms it is sent at once. Type 1 posts GO_LOGIN when delayed
        // but GO_MAIN when immediate, and both open MainActivity. Other types post nothing.
        if (differTime < SPLASH_DELAY_MILLIS) {
            switch (type) {
                case 0:
                    mHandler.sendEmptyMessageDelayed(GO_GUIDE,
                            SPLASH_DELAY_MILLIS - differTime);// 去引导页
                    break;

                case 1:
                    mHandler.sendEmptyMessageDelayed(GO_LOGIN,
                            SPLASH_DELAY_MILLIS - differTime);
                    break;
                case 2:
                    mHandler.sendEmptyMessageDelayed(GO_MAIN,
                            SPLASH_DELAY_MILLIS - differTime);// 去主页
                    break;
                default:
                    break;
            }

        } else {
            switch (type) {
                case 0:
                    mHandler.sendEmptyMessage(GO_GUIDE);// 去引导页
                    break;
                case 1:
                    mHandler.sendEmptyMessage(GO_MAIN);
                    break;
                case 2:
                    mHandler.sendEmptyMessage(GO_MAIN);// 去主页
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        // mUpdateCheck stays null on the no-network path, hence the check; otherwise this activity
        // is removed as the update listener before it is destroyed.
        if (mUpdateCheck != null) {
            mUpdateCheck.removeOnUpdateListener();
        }

        super.onDestroy();

    }

    /**
     * 取消"打开activity"时预定义动画效果
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Does nothing once the activity is finishing, for example after a forced update
            // called finish, so a message still queued opens no next screen.
            if (!isFinishing()) {

                switch (msg.what) {
                    case GO_MAIN:

                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                        break;

                    case GO_GUIDE:

                        // The guide is started with extra_guide set to 1.
                        startActivity(new Intent(WelcomeActivity.this,
                                GuideActivity.class).putExtra("extra_guide", 1));// 启动引导界面
                        break;

                    case GO_LOGIN:
                        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                        break;
                }

                // Removes the splash from the back stack once the next screen has been started.
                finish();
                super.handleMessage(msg);
            }
        }

        ;
    };

    @Override
    public void onUpdateSuccess(Version version) {
        // Only a force_update value of 1 is forced; any other value gets the optional dialog.
        if (version.getforce_update() == 1) {
            onShowForceUpdate(version);
        } else {
            onShowNoForceUpdate(version);
        }

    }

    @Override
    public void onUpdateFailed(String msg) {
        getTime();
    }

    // 强制更新
    public void onShowForceUpdate(final Version version) {
        dialog.setTitle(getResources().getString(R.string.mydailog_title));
        dialog.setContent(getResources().getString(
                R.string.mydailog_update_content));
        dialog.setSingle(getResources().getString(
                R.string.mydailog_confirm_update));
        // The dialog has a single confirm button; its handler dismisses it and starts the forced
        // download.
        dialog.show();
        dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
            @Override
            public void onClickSingle() {
                dialog.dismiss();
                onUpdate(true, version);
            }
        });
    }

    // 非强制更新
    public void onShowNoForceUpdate(final Version version) {
        dialog.setTitle(getResources().getString(R.string.mydailog_title));
        dialog.setContent(getResources().getString(
                R.string.mydailog_update_content));
        dialog.setLeftButtonText(getResources().getString(
                R.string.mydailog_cancel_update));
        dialog.setRightButtonText(getResources().getString(
                R.string.mydailog_confirm_update));

        // Shown only if not already visible, so a second call reuses the open dialog; the
        // listeners below are set either way.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
            @Override
            public void onClickLeft() {
                dialog.dismiss();
                // Declining continues exactly as a failed check does.
                getTime();
            }
        });

        dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
            @Override
            public void onClickRight() {
                dialog.dismiss();
                onUpdate(false, version);
            }
        });

    }

    // 开启更新服务
    public void onUpdate(boolean isForce, Version version) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.putExtra(UpgradeService.INTENT_URL, version.getURL());
        intent.putExtra(UpgradeService.INTENT_VERSION, version.getVersion());
        context.startService(intent);
        ToastUtil.showToast(this, R.string.downloading);
        // A forced update ends here: the splash finishes and LoginService is stopped, so the app
        // goes no further. An optional update keeps routing while the service downloads.
        if (isForce) {
            finish();
            Intent i = new Intent(context, LoginService.class);
            context.stopService(i);
        } else {
            getTime();
        }
    }
}
