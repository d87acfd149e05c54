/*
 * Checks a server for a newer app build and, on request, downloads and opens its installer. A
 * caller gets the shared instance with getInstance, which replaces the static Activity used by
 * every later step. setOnUpdateListener then stores the listener and starts a VersionTask that
 * sends platform, channel and current version; the listener gets onUpdateSuccess only when the
 * returned Version reports an update. downloadApk shows a progress dialog and starts MyThread,
 * which streams the file to disk and posts progress and completion messages to handler, and
 * handler calls installApk.
 */
package com.dranevo.taxi.client.UpdateChecker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dranevo.api.sdk.model.passanger.Return.Version;
import com.dranevo.api.sdk.model.passanger.VersionBuild;
import com.dranevo.api.sdk.net.official.passanger.Official_VersionNet;
import com.dranevo.api.util.LogUtils;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.UpdateChecker.ui.MyProgressBar;
import com.dranevo.taxi.client.UpdateChecker.ui.MyUpdateDailog;
import com.dranevo.taxi.client.Util.VersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 此类主要用来检查程序的更新 从后台获取版本信息等操作
 */
public class UpdateCheck {
    /**
     * Single shared instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static UpdateCheck mCheckUpdate = null;

    /**
     * Shared by every call: each getInstance call overwrites it, so the version request, the
     * dialog and the installer all use whichever Activity called last.
     */
    public static Activity context = null;
    private MyProgressBar progressBar;
    private String apkUrl;
    private String apkName;
    /**
     * Latest check task, kept so removeOnUpdateListener can cancel it; each setOnUpdateListener
     * call replaces it.
     */
    private VersionTask mVersionTask;

    /**
     * Used as a plain string prefix for the file name (see installApk and MyThread), so it must
     * end with a path separator.
     */
    private String pathSavedDir;
    private File apkFile;

    /**
     * Percentage written by the download thread; MSG_LOAD carries no value, so handler reads this
     * field when it handles the message.
     */
    private int progress = 0;

    private static final int MSG_LOAD = 1;
    private static final int DOWNLOAD_FALURE = -1;
    private static final int MSG_LOADFINISH = 2;
    private static final int MSG_NO_SD = 3;

    /**
     * Checked after each chunk is written; when true the loop stops without posting
     * MSG_LOADFINISH, leaving a partial file and starting no install.
     */
    private boolean isInterceptDownload = false;
    public OnUpdateListener mOnUpdateListener = null;

    /**
     * onUpdateFailed receives null both when the response is empty and when no update is needed; a
     * non-null reason comes only from VersionTask.onFailed.
     */
    public interface OnUpdateListener {
        /**
         * 更新 请求成功
         * @param mVersion 最新版本
         */
        void onUpdateSuccess(Version mVersion);

        /**
         * 更新 请求失败 或者无需更新
         * @param msg : 失败原因
         */
        void onUpdateFailed(String msg);
    }

    /**
     * Setting the listener also starts a new check, so the listener must be passed here; results
     * are delivered only through the mOnUpdateListener field.
     */
    public void setOnUpdateListener(OnUpdateListener l,int platform,String channel) {
        this.mOnUpdateListener = l;
        getLatestVersion(platform, channel);
    }

    /**
     * The listener is cleared first, so a result arriving after this call is dropped by the null
     * checks in VersionTask; only a task not yet FINISHED is cancelled.
     */
    public void removeOnUpdateListener(){
        this.mOnUpdateListener = null;
        if(mVersionTask != null){
            if(mVersionTask.getStatus() != AsyncTask.Status.FINISHED){
                mVersionTask.cancel(true);
            }
        }
    }

    /**
     * The Activity is stored even when the instance already exists, so callers must call this
     * again from each new Activity before using the instance.
     */
    public static UpdateCheck getInstance(Activity mContext) {
        context = mContext;
        if (mCheckUpdate == null) {
            mCheckUpdate = new UpdateCheck();
            return mCheckUpdate;
        }
        return mCheckUpdate;
    }

    /**
     * The request carries the installed version from VersionInfo so the server can decide whether
     * an update is due.
     */
    private void getLatestVersion(int platform, String channel) {

        VersionBuild mVersionBuild = new VersionBuild(context);
        mVersionBuild.platform = platform;
        mVersionBuild.channel = channel;
        mVersionBuild.version = VersionInfo.getVersion(context);
        mVersionTask = new VersionTask(context, mVersionBuild);
        mVersionTask.execute();

    }
    private static final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(5, 10, 3, TimeUnit.SECONDS,
             new LinkedBlockingQueue<Runnable>(10));
    /**
     * onSuccess casts its argument to Version, so whatever the base class delivers there must be a
     * Version or null.
     */
    public class VersionTask extends BaseAsyncTask {

        private VersionBuild mVersionBuild;

        public VersionTask(Context context, VersionBuild mVersionBuild) {
            super(context,false,0);
            this.mVersionBuild = mVersionBuild;
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Uses the static UpdateCheck.context rather than the constructor argument;
            // getLatestVersion passes that same object.
            return new Official_VersionNet(context,mVersionBuild.toJsonStr());
        }

        @Override
        public void onSuccess(Object object) {
            LogUtils.e("xxx", "---获取成功");
            // A null result and a Version whose isUpdata is false both end in
            // onUpdateFailed(null).
            if(null!=object){
                Version mVersion = (Version)object;
                if(mVersion.isUpdata()){
                    if (null != mOnUpdateListener) {
                        mOnUpdateListener.onUpdateSuccess(mVersion);
                    }
                }else {
                    if (null != mOnUpdateListener) {
                        mOnUpdateListener.onUpdateFailed(null);
                    }
                }
            }else{
                if (null != mOnUpdateListener) {
                    mOnUpdateListener.onUpdateFailed(null);
                }
            }

        }

        @Override
        public void onFailed(int status, String msg) {
            LogUtils.e("xxx", "获取版本失败"+msg);
            if (null != mOnUpdateListener) {
                mOnUpdateListener.onUpdateFailed(msg);
            }
        }

    }

    /**下载安装*/
    public void downloadApk(final String apkUrl,String pathSavedDir) {
        this.apkUrl = apkUrl;
        this.pathSavedDir = pathSavedDir;
        MyUpdateDailog dialog = new MyUpdateDailog(context);
        dialog.show();
        this.progressBar = dialog.getProgressBar();
        MyThread mMyThread = new MyThread();
        mMyThread.setUri(apkUrl, pathSavedDir);
        mMyThread.start();
    }

    /**
     * MSG_LOAD copies the shared progress value into the bar; MSG_LOADFINISH hides the bar and
     * passes arg1 to installApk as the source selector.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_LOAD:
                    progressBar.setProgress(progress);
                    break;
                case MSG_LOADFINISH:// 下载完毕安装
                    progressBar.setVisibility(View.INVISIBLE);
                    installApk(msg.arg1);
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Keeps its own copies of the URL and directory, but writes the outer apkName and progress
     * fields that handler and installApk read.
     */
    private class MyThread extends Thread {
        String apkUrl;
        String pathSavedDir;

        public void setUri(String apkUrl, String pathSavedDir) {
            this.apkUrl = apkUrl;
            this.pathSavedDir = pathSavedDir;
        }

        public void run() {

            // Nothing is downloaded unless external storage is mounted; otherwise MSG_NO_SD is
            // posted and the thread ends.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            } else {
                handler.sendEmptyMessage(MSG_NO_SD);
                return;
            }

            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // 1.获取连接对象
                URL url = new URL(apkUrl);
                // 2.获取链接
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.connect();
                int length = conn.getContentLength();// 获取文件大小
                // 3.获得输入流
                is = conn.getInputStream();
                File file = new File(pathSavedDir);
                // 4.判断文件夹是否存在，不存在则创建文件夹
                if (!file.exists()) {
                    // mkdir creates only the last directory level, so the parent of pathSavedDir
                    // must already exist.
                    file.mkdir();
                }
                // The name is the last URL path segment, with ".apk" appended unless it already
                // ends in that extension: ".../client.apk" stays "client.apk", ".../client"
                // becomes "client.apk".
                apkName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);

                String preFix = apkName.substring(apkName.lastIndexOf(".") + 1);
                if (!preFix.equals("apk")) {
                    apkName = apkName + ".apk";
                }
                String apkFile = pathSavedDir + apkName;
                File ApkFile = new File(apkFile);
                // 5.输出流
                fos = new FileOutputStream(ApkFile);
                int count = 0;
                // 6.缓存数组
                byte[] buf = new byte[1024];
                int numRead = 0;// 读到的字节数
                // One progress message is posted per read of up to 1024 bytes; for example, 512000
                // bytes read of 1024000 gives progress 50.
                while (true) {
                    numRead = is.read(buf);
                    count += numRead; // 累计读入的字节数
                    // 7.当前进度
                    progress = (int) (((float) count / length) * 100);
                    handler.sendEmptyMessage(MSG_LOAD);
                    // read returns -1 at end of stream; arg1 = 1 makes installApk look in
                    // pathSavedDir rather than the app's files directory.
                    if (numRead <= 0) {// 下载完成
                        Message msg = new Message();
                        msg.what = MSG_LOADFINISH;
                        msg.arg1 = 1;// 1 - download, 2 -local
                        handler.sendMessage(msg);// 通知handler去安装
                        break;
                    }
                    fos.write(buf, 0, numRead);

                    if (isInterceptDownload) {
                        break;
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failing close of one still lets the
                // other close.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        };
    }

    /**
     * panduan 1 selects pathSavedDir and 2 selects the app's private files directory; both rely on
     * apkName having been set by a download thread first.
     */
    private void installApk(int panduan) {
        File apkfile = null;
        if (panduan == 1) {
            apkfile = new File(pathSavedDir + apkName);
        } else if (panduan == 2) {
            apkfile = new File(context.getFilesDir() + "/" + apkName);
        }
        // A missing file returns quietly, so the dialog stays open and nothing is installed.
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(new File(apkfile.getAbsolutePath())), "application/vnd.android.package-archive");
        context.startActivity(i);
        // Finishes the Activity stored by the latest getInstance call once the package installer
        // view has been launched.
        context.finish();// 关闭当前显示进度对话框的Activity
    }
}
