/*
 * Calls MyServerTimeTask.getInstance on each start command and then stops itself.
 */
package com.dranevo.taxi.client.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dranevo.taxi.client.Task.MyServerTimeTask;

/**
 * 同步服务器时间：每次启动发一次 MyServerTimeTask，随即结束自己
 */
public class TimeService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MyServerTimeTask.getInstance(this);
		stopSelf(startId);
		// The service is not restarted if the process is killed.
		return START_NOT_STICKY;
	}
}
