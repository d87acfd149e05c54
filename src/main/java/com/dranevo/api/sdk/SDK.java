/*
 * Process-wide entry point that sets up the push client and routes its messages to observers. init
 * creates the publisher, registers GMsgBroadcastReceiver and starts the client with a
 * GMsgListener, so a message travels listener, broadcast, receiver, publisher, observers. The
 * receiver reaches the publisher through the static ins, so init must run on the instance returned
 * by GetSDK; observer, login, disconnect and request calls do nothing until then.
 */
package com.dranevo.api.sdk;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;

import com.dranevo.api.gclient.GMsgBroadcastReceiver;
import com.dranevo.api.gclient.GMsgListener;
import com.dranevo.api.gclient.GMsgPublisher;
import com.dranevo.api.gclient.Observer;
import com.gim.client;

import java.io.File;
import java.io.IOException;

public class SDK implements Config{

	 /**
	  * This field hides Config.VER inside SDK, so login sends "android", not "1.0".
	  */
	 public static String VER="android";
	public client mClient=null;
	public static SDK ins = null;
	public GMsgPublisher publisher;
	private GMsgListener listener;
	public static SDK GetSDK(){
		if(ins==null)ins=new SDK();
		return ins;
	}
	public void init(Context context){
		// Calling init again replaces the publisher, dropping earlier observers, and registers
		// another receiver, so each message is then published once per receiver.
		publisher = new GMsgPublisher();
		IntentFilter filter=new IntentFilter();
		filter.addAction(GMsgBroadcastReceiver.TAG);
		filter.setPriority(Integer.MAX_VALUE);
		context.registerReceiver(new GMsgBroadcastReceiver(), filter);
		listener=new GMsgListener(context);
		mClient = new client();
		mClient.init(listener);
		//client中日志输出地址
        String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
        String LOG_PATH = SDCARD_PATH+"/"+"bbxpc/clientsdk.log";
        //force create log file
        File f = new File(LOG_PATH);
        if(!f.exists()){
        	try {
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        client.setLogpath(LOG_PATH);
	}   
	public static String encrypt(String s){
		return client.encrypt(s);
	}
	public static String decrypt(String s){
		return client.decrypt(s);
	}
	public static String aesDecrypt(String msg) {
		return client.aesDecrypt(msg);
	
	}
	public static String aesEncrypt(String msg) {
		return client.aesEncrypt(msg);
	}
	public void addObs(Observer ob){
		if(publisher!=null){
			publisher.addOb(ob);
		}
	}
	public void removeObs(Observer ob){
		if(publisher!=null){
			publisher.removeOb(ob);
		}
	}
	public void clearObs(){
		if(publisher!=null){
			publisher.clear();
		}
	}
	public void login(String uid,String token){
		if(mClient!=null){
			mClient.login(IP, PORT,VER, 1,uid, DEFAULT, token);
			client.loglevel(1);
		}
	}
	public void disconnect(String uid){
		if(mClient!=null){
			mClient.disconnect(uid);
		}
	}
	/**
	 * 向服务器发请求消息;
	 * @param serType	服务类型
	 * @param json		消息内容
	 */
	public void request(String uid,String sn,int serType,String json) {
		if(mClient!=null)
			mClient.request(uid, sn, serType,json);
	}
	
	
	
	
}
