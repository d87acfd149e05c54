/*
 * Downloads an image off the main thread and, if it decodes, shows it in a MyPhotoDailog on the
 * main thread.
 */
package com.dranevo.taxi.client.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.dranevo.taxi.client.widget.Dailog.MyPhotoDailog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载活动图片，成功后用 MyPhotoDailog 弹出
 */
public class HttpBitmap {

	public static void getHttpBitmap(final Context context, final String url) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// 10-second connect timeout; no read timeout is set.
					conn.setConnectTimeout(10000);
					InputStream is = conn.getInputStream();
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					conn.disconnect();
					return bitmap;
				} catch (Exception e) {
					// Any failure yields null, and then no dialog is shown; decodeStream also
					// returns null for data it cannot decode.
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					MyPhotoDailog dialog = new MyPhotoDailog(context);
					// The BitmapDrawable gets the resources so the bitmap is scaled for the screen
					// density.
					dialog.setImage(new BitmapDrawable(context.getResources(), bitmap));
					dialog.show();
				}
			}
		}.execute();
	}
}
