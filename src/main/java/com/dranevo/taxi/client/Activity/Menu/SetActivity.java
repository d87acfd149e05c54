/*
 * Settings screen of the passenger app, offering update check, cache clearing, help, about, terms
 * and exit. Button clicks route through onClick. Cache clearing is deferred to mHandler, which
 * measures the cache folders, formats the total with getFormatSize and asks for confirmation
 * before wiping caches and the address and contact databases. Update results come back through the
 * UpdateCheck.OnUpdateListener callbacks, which pick a forced, optional or up-to-date dialog.
 * Accepting an update ends in onUpdate, which starts the download service.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.passanger.Return.Version;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.DB.AddressDB;
import com.dranevo.taxi.client.DB.ContactsDB;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Service.UpgradeService;
import com.dranevo.taxi.client.UpdateChecker.UpdateCheck;
import com.dranevo.taxi.client.Util.ChannelName;
import com.dranevo.taxi.client.Util.DataCleanManager;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.official.R;

import java.io.File;
import java.math.BigDecimal;

/**
 * Registers itself both as the click listener of its buttons and as the listener for update-check
 * results.
 */
public class SetActivity extends BaseBBXActivity implements UpdateCheck.OnUpdateListener{
    @InjectView(R.id.btn_clause)
    Button btn_clause;
    @InjectView(R.id.pop_background)
    View pop_background;
    @InjectView(R.id.btn_clear)
    Button btn_clear;
    @InjectView(R.id.btn_update)
    Button btn_update;
    @InjectView(R.id.btn_version)
    Button btn_version;
    @InjectView(R.id.btn_share)
    Button btn_share;
    @InjectView(R.id.tv_version)
    TextView tv_version;
    @InjectView(R.id.btn_quit)
    Button btn_quit;
    @InjectView(R.id.btn_about)
    Button btn_about;
    @InjectView(R.id.btn_help)
    Button btn_help;

    /**
     * Assigned on each update click from UpdateCheck.getInstance and not read anywhere else in
     * this class.
     */
    UpdateCheck mUpdateCheck;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so any view lookup done there already
        // finds the views of R.layout.set.
        setContentView(R.layout.set);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.set_title));
        // pop_background, btn_version and tv_version get no listener here, so clicks on them never
        // reach the switch in onClick.
        btn_quit.setOnClickListener(this);
        btn_update.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_help.setOnClickListener(this);
        btn_about.setOnClickListener(this);
        btn_clause.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void desotryItems() {

    }

    @Override
    public void onClick(View v) {
        // Each case handles one button. After the switch, super.onClick still runs for every view,
        // whether or not a case matched.
        switch (v.getId()){
            case R.id.btn_update:
                mUpdateCheck = UpdateCheck.getInstance(this);
                // Starts the check with this activity as listener, so the result arrives later in
                // onUpdateSuccess or onUpdateFailed.
                mUpdateCheck.setOnUpdateListener(this, 0, ChannelName.getAppMetaData(this));
                break;
            case R.id.btn_clear:
                // Only posts message 1. The dialog is built later in mHandler.handleMessage, where
                // the cache size is also measured.
                mHandler.sendEmptyMessage(1);
                break;
            case R.id.btn_help:
                // Help and terms open the same ClauseActivity and differ only in the extra_clause
                // value, 4 here and 2 for btn_clause.
                startActivity(new Intent(SetActivity.this,ClauseActivity.class).putExtra("extra_clause",4));
                break;
            case R.id.btn_about:
                startActivity(new Intent(SetActivity.this,AboutActivity.class));
                break;
            case R.id.btn_clause:
                startActivity(new Intent(SetActivity.this,ClauseActivity.class).putExtra("extra_clause",2));
                break;
            case R.id.btn_quit:
                // The exit dialog is declared final so the anonymous button listeners below can
                // dismiss it.
                final MyAlertDailog dialog = new MyAlertDailog(SetActivity.this);
                dialog.setTitle(getString(R.string.mydailog_title));
                dialog.setContent(getString(R.string.mydailog_content_exit));
                dialog.setLeftButtonText(getString(R.string.mydailog_cancel));
                dialog.setRightButtonText(getString(R.string.mydailog_confirm));
                if (dialog!=null &&!dialog.isShowing()){
                    dialog.show();
                }
                dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
                    @Override
                    public void onClickLeft() {
                        dialog.dismiss();
                    }
                });
                dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
                    @Override
                    public void onClickRight() {
                        dialog.dismiss();

                        // Confirming exit only opens LoginActivity after closing the dialog; this
                        // activity is not finished here.
                        Intent intent = new Intent(SetActivity.this,LoginActivity.class);
                        startActivity(intent);

                    }
                });

                break;
        }
        super.onClick(v);
    }

    /**
     * Created with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that builds the activity. Only what value 1 is acted on; any other message is ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    final MyAlertDailog dialog = new MyAlertDailog(SetActivity.this.context);
                    dialog.setTitle(getString(R.string.mydailog_title));
                    // The size is measured once, when the dialog opens, and shown through the
                    // mydailog_content_cache format string, for example 1.50KB.
                    String size = getTotalCacheSize(SetActivity.this);
                    dialog.setContent(String.format(getString(R.string.mydailog_content_cache), size));
                    dialog.setLeftButtonText(getString(R.string.mydailog_cancel));
                    dialog.setRightButtonText(getString(R.string.mydailog_confirm));
                    if (dialog!=null &&!dialog.isShowing()){
                        dialog.show();
                    }
                    dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
                                @Override
                                public void onClickLeft() {
                                    dialog.dismiss();
                                }
                            });
                    dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
                                @Override
                                public void onClickRight() {
                                    // Wipes the cache folders and then empties the saved addresses
                                    // and contacts before the success toast, so one confirmation
                                    // clears all three.
                                    DataCleanManager.clearAllCache(SetActivity.this);
                                    AddressDB db = new AddressDB(SetActivity.this.context);
                                    db.onDelete();
                                    ContactsDB contactsDB = new ContactsDB(SetActivity.this.context);
                                    contactsDB.onDelete();
                                    dialog.dismiss();
                                    ToastUtil.showToast(context,R.string.clear_success);
                                }
                            });
            }
        }
    };

    /**
     * 获取总缓存
     */
    public static String getTotalCacheSize(Context context) {
        // Starts at 0, so a failure inside the try still returns a formatted size, which is "0K"
        // when nothing was counted.
        long cacheSize = 0;
        try {
            cacheSize = getFolderSize(context.getCacheDir());
            // External cache is added only while external storage reports MEDIA_MOUNTED, so an
            // unmounted card adds nothing to the total.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                cacheSize += getFolderSize(context.getExternalCacheDir());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return getFormatSize(cacheSize);
    }

    /**
     *获取指定文件夹内所有文件大小的和
     */
    public static long getFolderSize(File file)  throws Exception {
        // Recursively sums the byte length of every regular file under file. Each subfolder adds
        // its own sum through a recursive call.
        long size = 0;
        try {
            // When listFiles returns null, as for a null or non-directory file, the resulting
            // exception is caught below and the size so far is returned.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++)
            {
                if (fileList[i].isDirectory())
                {
                    size = size + getFolderSize(fileList[i]);
                } else
                {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return size;
    }



    private static final String ATTR_PACKAGE_STATS = "PackageStats";

    /**
     * Scales a byte count by 1024 per unit and returns the first unit in which it drops below
     * 1024, rounded half up to two decimals. For example, 1536 bytes gives kiloByte 1.5 and
     * megaByte about 0.0015, so the result is "1.50KB".
     */
    public static String getFormatSize(double size) {
        double kiloByte =  size / 1024;
        // Anything under 1024 bytes, including 0, becomes "0K" with no decimals, so small caches
        // never show a byte count.
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // The double goes through Double.toString before BigDecimal, so rounding works on its
            // shortest decimal form rather than its exact binary value.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    @Override
    public void onUpdateSuccess(Version version) {
        // A force_update of 1 selects the single-button forced dialog, and any other value selects
        // the dialog that can be cancelled.
        if (version.getforce_update() == 1) {
            onShowForceUpdate(version);
        } else {
            onShowNoForceUpdate(version);

        }
    }

    @Override
    public void onUpdateFailed(String msg) {
        // A null message is taken as no newer version and shows the up-to-date dialog. Any
        // non-null message shows the no-network toast.
        if(msg == null){
            onshowNoUpdate();
        }else{
            ToastUtil.showToast(context, getResources().getString(R.string.no_network));
        }
    }
    /**
     * 没有更新版本的提示
     */
    public void onshowNoUpdate(){
        // Offers only one button, which just closes the dialog.
        final MyAlertDailog dialog = new MyAlertDailog(this);
        dialog.setTitle(getString(R.string.mydailog_title));
        dialog.setContent(getString(R.string.mydailog_update_latest));
        dialog.setSingle(getString(R.string.mydailog_confirm));
        dialog.show();
        dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
            @Override
            public void onClickSingle() {
                dialog.dismiss();
            }
        });
    }

    /**
     * The only button starts the download with isForce true, so the user cannot decline a forced
     * update from this dialog.
     */
    public void onShowForceUpdate(final Version version){
        final MyAlertDailog dialog = new MyAlertDailog(this);
        dialog.setTitle(getResources().getString(R.string.mydailog_title));
        dialog.setContent(getResources().getString(R.string.mydailog_update_content2));
        dialog.setSingle(getResources().getString(R.string.mydailog_confirm_update));
        dialog.show();
        dialog.setOnClickSingleListener(new MyAlertDailog.onClickSingleListener() {
            @Override
            public void onClickSingle() {
                dialog.dismiss();
                onUpdate(true, version);
            }
        });
    }


    /**
     * Cancel just closes the dialog, while confirm starts the download with isForce false, so the
     * app keeps running.
     */
    public void onShowNoForceUpdate(final Version version){
        final MyAlertDailog dialog = new MyAlertDailog(this);
        dialog.setTitle(getResources().getString(R.string.mydailog_title));
        dialog.setContent(getResources().getString(R.string.mydailog_update_content2));
        dialog.setLeftButtonText(getResources().getString(R.string.mydailog_cancel_update));
        dialog.setRightButtonText(getResources().getString(R.string.mydailog_confirm_update));
        if (dialog!=null &&!dialog.isShowing()){
            dialog.show();
        }
        dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
            @Override
            public void onClickLeft() {
                dialog.dismiss();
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

    /**
     * Passes the download URL and version string to UpgradeService as intent extras, then shows
     * the downloading toast.
     */
    public void onUpdate(boolean isForce, Version version){
        Intent intent2 = new Intent(context, UpgradeService.class);
        intent2.putExtra(UpgradeService.INTENT_URL, version.getURL());
        intent2.putExtra(UpgradeService.INTENT_VERSION, version.getVersion());
        context.startService(intent2);
        ToastUtil.showToast(this, R.string.downloading);
        // For a forced update it then stops LoginService and kills this app's own process right
        // after starting the download.
        if (isForce) {
            context.stopService(new Intent(context, LoginService.class));
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
