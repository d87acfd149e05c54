/*
 * Foreground service that logs the SDK client in with the stored token and stays registered as an
 * Observer, so each non-null GMsg is handed to MyMesssage with the token's uid and access token.
 * onCreate posts the notification, exposes the instance through getInstance, and registers with
 * the SDK and the Online receiver. onStart loads the token and logs in unless the static SDKlogin
 * flag is true. onDestroy disconnects and undoes the registrations.
 */
package com.dranevo.taxi.client.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.dranevo.api.R;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.gclient.Observer;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.util.LogUtils;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.Bean.Message.MyMesssage;
import com.dranevo.taxi.client.Bean.Message.Online;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.WakeLockUtil;
import com.gim.client;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className LoginService
 * @description 登陆服务 执行 登陆 
 */
public class LoginService extends Service implements Observer {
	/**
	 * Also used as the notification channel id on Android 8 and later.
	 */
	public static String ACTION=LoginService.class.getCanonicalName();
	private final IBinder binder = new MyBinder();
	/**
	 * Null until onCreate runs, and again after onDestroy, so callers of getInstance must handle
	 * null.
	 */
	private static LoginService mInstance = null; 
	private MyMesssage mMyMesssage;
	private Token token;//判断token是否为空
	/**
	 * isCreate is set only in onCreate and cleared at the end of every onStart, so it marks the
	 * first start after creation.
	 */
	private  boolean isCreate=false,isStart=false;
	public static boolean SDKlogin=false;
	private Online mOnline; 
	
	public static LoginService getInstance() {
		return mInstance; 
	}

	@Override
	public IBinder onBind(Intent intent){
		return binder;
	}
	
	public class MyBinder extends Binder{
		public LoginService getService(){ 
            return LoginService.this; 
        } 
	}
	
	@Override
	public void onCreate() { 
		super.onCreate();    

		int ico=R.drawable.ic_launcher; 
		CharSequence tishi="约车助手"; 
		long when=DateFormat.getTime(); 
		Notification notification = new Notification(ico, tishi, when);    
		// From Android 8 a foreground notification needs a channel, or startForeground throws.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
					new NotificationChannel(ACTION, tishi, NotificationManager.IMPORTANCE_MIN));
			notification = new Notification.Builder(this, ACTION).setSmallIcon(ico).setContentTitle(tishi).setWhen(when).build();
		}
		// Notification id 1 keeps the service in the foreground for its whole life.
		startForeground(1, notification); 
		mInstance=this;   
		mOnline=new Online();
		SDK.GetSDK().addObs(this); 
		if(mOnline!=null){
			mOnline.registerReceiver(this); 
		}
		isCreate=true;
	}
	
	@Override 
	public void onStart(Intent intent, int startId) {
		//保持wifi为开启状态
		WakeLockUtil.setWifiNeverSleep(this);
		super.onStart(intent, startId);
		isStart=true;
		token=SharedPreEncryptUtil.getStringEncryptValue(LoginService.this, SharedPreEncryptUtil.TokenAndUid, "");
		// A missing stored token skips login entirely, leaving token null for the methods that
		// read it.
		if(token!=null&&!SDKlogin){
			client mClient=SDK.GetSDK().mClient;
			mClient.setLogpath(Value.SDK_PATH);
			SDK.ins.login(token.uid, token.access_token);
			 // The first start after creation skips this; a later startService call fetches
			 // offline messages. For example, create then start gives isCreate true, so nothing is
			 // fetched, and a second start finds isCreate false.
			 if(!isCreate&&isStart){// 非首次创建时才获取离线消息
			       mMyMesssage = MyMesssage.getInstance(); 
			       mMyMesssage.getOfflineMessage(token.uid,LoginService.this);
			 } 
		}
		isCreate=false;
		isStart=false;
	}
	
	 
	/**
	 * Builds a command 4 request with the trip and driver ids and sends it under sn_position with
	 * 30. It dereferences token, so onStart must have loaded a token first.
	 */
	public  void getDriverLocation(String driver_id,String line_id,String tc_id){
		LogUtils.e("", "开始获取地理位置"+driver_id);
	    JSONObject jsonObject = null;
		try {
			jsonObject= new JSONObject();
			jsonObject.put("command", 4); //坐标位置
			jsonObject.put("tc_id", tc_id);
			jsonObject.put("uid", driver_id); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 SDK.ins.mClient.request(token.uid, MyMesssage.sn_position, 30, jsonObject.toString());//获取地址
	  }
	 
	@Override 
	public void onDestroy() {
		SDKlogin=false;
		//下线
		if(token!=null)
		SDK.ins.disconnect(token.uid);
		SDK.GetSDK().removeObs(this);
		if(mOnline!=null){
			mOnline.unregisterReceiver(this); 
		}
		// Clears the static reference only if it still points here, so a newer instance is not
		// wiped.
		if(mInstance==this){
			mInstance=null;
		}
		super.onDestroy();
	}

	/**
	 * 接收到消息
	 * **/
	@Override 
	public int onNotify(GMsg gmsg) {
		if(gmsg!=null){
       mMyMesssage = MyMesssage.getInstance();  
       // Depends on token being non-null, which holds only after onStart found a stored token.
       mMyMesssage.onAllMessage(this,gmsg,token.uid ,token.access_token); 
		}
	    // Returns 0 for every message, null or not.
	    return 0; 
	}
}
