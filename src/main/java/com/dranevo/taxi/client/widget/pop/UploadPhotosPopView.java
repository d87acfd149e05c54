/*
 * Shows a bottom sheet for choosing a profile picture: take a photo, pick one from the gallery, or
 * close. The photo button starts the camera with request code 0, writing into a fixed temp file on
 * external storage; the gallery button starts a picker with request code 1; both results go to the
 * hosting activity's onActivityResult. The host can then call cropImageUri to launch a square crop
 * with its own request code. Registered state listeners hear true when the sheet is shown and
 * false when it is dismissed, and two static helpers turn a stream into bytes and bytes into a
 * Bitmap.
 */
package com.dranevo.taxi.client.widget.pop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dranevo.taxi.official.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;

/**
 * 头像选择弹出框
 * */
public class UploadPhotosPopView implements View.OnClickListener {
    /**
     * The activity this popup was created for, also used for startActivityForResult.
     */
    private Activity context;
    /**
     * Public so callers can dismiss or query the window directly.
     */
    public PopupWindow mPopupWindow;
    private LayoutInflater inflater = null;
    // 文件夹名称
    public static String sdcardTemp = Environment.getExternalStorageDirectory().getPath() + "/bangbangxing";
    // 临时文件名
    public static File sdcardTempFile = new File(sdcardTemp, "tupian.tmp");
    private int crop = 180;
    /**
     * Set once in the constructor from whether external storage is mounted; later changes are not
     * picked up.
     */
    public boolean sdCardExist = false;

    public interface OnPhotosPoPViewStateListener {
        void onPhotosPopViewState(boolean photospopviewstate);
    }

    /**
     * Plain list, so adding the same listener twice makes it hear each event twice, and remove
     * drops only the first match.
     */
    public ArrayList<OnPhotosPoPViewStateListener> mOnPhotosPoPViewStateListenerlist = new ArrayList<OnPhotosPoPViewStateListener>();

    /**
     * Listeners hear true before the window is shown.
     */
    public void onShow(View v) {

        if (!mOnPhotosPoPViewStateListenerlist.isEmpty()) {
            for (int i = 0; i < mOnPhotosPoPViewStateListenerlist.size(); i++) {
                mOnPhotosPoPViewStateListenerlist.get(i).onPhotosPopViewState(true);
            }
        }
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public void onDismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * The popup is built right away; the host must be an Activity because the buttons call
     * startActivityForResult on it.
     */
    public UploadPhotosPopView(Activity activity) {
        this.context = activity;
        inflater = LayoutInflater.from(context);
        sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());// 判断SD卡是否挂载
        initPopView();
    }

    public void initPopView() {
        View popview = inflater.inflate(R.layout.uploadphotospopview, null);
        mPopupWindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // An empty background drawable lets outside touches and the back key dismiss the sheet.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setContentView(popview);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        Button photograph = (Button) popview.findViewById(R.id.photograph);
        photograph.setOnClickListener(this);
        Button picture = (Button) popview.findViewById(R.id.picture);
        picture.setOnClickListener(this);
        Button close = (Button) popview.findViewById(R.id.close);
        close.setOnClickListener(this);

        // Every dismissal path, including the close button and outside touches, reports false to
        // the listeners.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (!mOnPhotosPoPViewStateListenerlist.isEmpty()) {
                    for (int i = 0; i < mOnPhotosPoPViewStateListenerlist.size(); i++) {
                        mOnPhotosPoPViewStateListenerlist.get(i).onPhotosPopViewState(false);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent newIntent;
        switch (v.getId()) {
        case R.id.photograph:
            // The camera writes the full-size photo into sdcardTempFile, so the host reads the
            // result from that file for request code 0.
            Uri uri = Uri.fromFile(sdcardTempFile);
            newIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            newIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The sheet stays open; the host decides when to dismiss it.
            context.startActivityForResult(newIntent, 0);
            break;
        case R.id.picture:
            // ACTION_PICK returns the chosen image's content Uri in the result intent for request
            // code 1.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            context.startActivityForResult(intent, 1);
            break;
        case R.id.close:
            mPopupWindow.dismiss();
            break;
        default:
            break;
        }
    }

    /**
     * 截取150x150的图片
     * 
     * @param uri
     * @param requestCode
     */
    public void cropImageUri(Uri uri, int requestCode) {

        // Asks the system crop activity for a 1:1 crop scaled to 150 by 150 pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // The suffix is appended to the full path string, so for a temp file named tupian.tmp the
        // crop lands in tupian.tmptmp in the same folder.
        intent.putExtra("output", Uri.fromFile(new File(sdcardTempFile.getAbsoluteFile() + "tmp")));// 返回值名
        // The caller picks the request code so the host can tell the crop result apart from the
        // camera (0) and gallery (1) results.
        context.startActivityForResult(intent, requestCode);// 关键是这里
    }

    public static void cropImageUri(URI uri, int outputX, int outputY, int requestCode) {
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams; an
     * empty stream yields a zero-length array.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;
    }

    /**
     * Null bytes give null; null options decode with defaults, and bytes that are not an image
     * also give null from BitmapFactory.
     */
    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    /**
     * 设置头像选择弹出框状态监听
     */
    public void setOnPhotosPoPViewStateListener(OnPhotosPoPViewStateListener hOnPhotosPoPViewStateListener) {
        // Adds to the list rather than replacing, so several screens can listen at once.
        mOnPhotosPoPViewStateListenerlist.add(hOnPhotosPoPViewStateListener);
    }

    /**
     * 移除头像选择弹出框状态监听
     */
    public void removeOnPhotosPoPViewStateListener(OnPhotosPoPViewStateListener hOnPhotosPoPViewStateListener) {
        mOnPhotosPoPViewStateListenerlist.remove(hOnPhotosPoPViewStateListener);
    }
}
