/*
 * Dispatches push client messages: a type 0 login status either starts location and offline sync
 * or restarts login, and type 10000 goes to Online. Offline sync is paged: getOfflineMessage asks
 * for up to ten messages from the stored start_id and records its sn in the static sn_list.
 * onAllMessage matches replies by that sn, stores each message in JmsgDB on a background thread,
 * advances start_id and requests the next page until maxid is reached. Replies whose sn begins
 * with push_position are rebroadcast with code 100.
 */
package com.dranevo.taxi.client.Bean.Message;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.util.LogUtils;
import com.dranevo.api.util.SharedPreEncryptUtil;
import com.dranevo.taxi.client.DB.JmsgDB;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Util.DateFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**********************************
 * 功能介绍:GCLient发来消息，根据type
 *         在线消息发送广播
 *********************************/

public class MyMesssage {

	private String sn="push_offline";
	public static String sn_position="push_position";
	private int offline_num=10;
	private static List<String> sn_list=new ArrayList<String>();
	
	
	

	public static MyMesssage mInstance;
	/**
	 * Each call clears mInstance and builds a new object, so instances share only the static
	 * sn_list and sn_position.
	 */
	public static MyMesssage getInstance() {
		mInstance = null;
		if (mInstance == null) {
			mInstance = new MyMesssage();
		}
		return mInstance;
	}
	public void onAllMessage(Context context, GMsg notify,String uid,
			final String token){
		Online mOnline=new Online();
		LogUtils.e("", "有消息");
		switch (notify.type) {
		case 0:
			if(notify.stauts==2)

			{
				LoginService.SDKlogin=true;
				LogUtils.e("bbx", "SDK登陆成功");
				MyApplication mApplication=MyApplication.getInstance();
				if(mApplication!=null){
					mApplication.onStartLocation();
				}
				getOfflineMessage(uid, context);
			}
			else
			{
				LoginService.SDKlogin=false;
				LogUtils.e("bbx", "SDK登陆失败");
				context.stopService(new Intent(context, LoginService.class));
				SDK.ins.login(uid, token);
			}
			break;
		case 10000:
			mOnline.onOnline(context,(JSONObject) notify.data);
			break;
		default:
			break;
		}
		try {
			JSONObject j=(JSONObject) notify.data;
			// Only replies to a request made by getOfflineMessage match here, since it adds each
			// sn it sends to sn_list.
			if(sn_list.contains(j.getString("sn"))){
				LogUtils.e("offline", "离线消息："+notify.data);
				final JSONObject jsmg_json=j
						.getJSONObject(GMsg.msg_jmsg);
				final JSONArray msgs= jsmg_json
						.getJSONArray(GMsg.msg_msgs);
				if(msgs!=null){
					final JmsgDB db_jmsg=new JmsgDB(context);
					new AsyncTask<Void, Void, Void>() {
						protected Void doInBackground(Void... arg0) {
							try {
								// Each message is handled in its own try, so one malformed entry
								// is skipped without stopping the rest.
								for(int i=0;i<msgs.length();i++){
									try {
									JSONObject jo=new JSONObject(msgs.get(i).toString());
									JSONObject jmsg_data=new JSONObject(jo.getString(GMsg.msg_data));
									Msgs.Data msgs_data=(Msgs.Data) new JsonBuild().getData(Msgs.Data.class, jmsg_data.toString());
									String order_id=msgs_data.getOrder_id();
									String time=DateFormat.getTime(Long.parseLong(jo.getString(GMsg.msg_time)));
									int type=jo.getInt(GMsg.msg_type);
									db_jmsg.onWrite(order_id, time, type, jo.toString());
									
									try{
										mOnline.onProcessingMessage(context, type, jmsg_data.toString(), false,(JSONObject) notify.data);
										
									}
									catch(Exception e){
										
									}
									} catch (Exception e) {
									}
								}

							} catch (Exception e) {
								
							}
							return null;
						}
						protected void onPostExecute(Void result) {
							try{
							// Example: a last id of 41 stores start_id 42; if maxid is 50 the next
							// page is requested, otherwise the end of sync is broadcast with code
							// 10000. An empty array makes msgs.get(-1) throw, so the catch leaves
							// start_id as it was.
							String start_id=new JSONObject(msgs.get(msgs.length()-1).toString()).getString("id");
							SharedPreUtil.putStringValue(
									context,
									SharedPreEncryptUtil.start_id,
									String.valueOf(Long.parseLong(start_id)+1));
							String maxid=jsmg_json.getString("maxid");
							if(Long.parseLong(maxid)>Long.parseLong(start_id))

								getOfflineMessage(uid, context);
							else
							{
								LogUtils.e("offline", "离线消息完成");
								mOnline.sendBroadcast(context,10000,null,null);
							}
						
							
							}
						catch(Exception e){
								
							}
							super.onPostExecute(result);
						}
					}
					.execute();
					
					
					
				}
			}
		} catch (JSONException e) {
			// Reached when, for example, the reply has no msgs array: sync is treated as finished
			// and start_id jumps to maxid.
			try
			{
				LogUtils.e("offline", "离线消息完成");
			mOnline.sendBroadcast(context,10000,null,null);
			
			
			JSONObject j=(JSONObject) notify.data;
			String maxid=j.getJSONObject(GMsg.msg_jmsg)
					.getString("maxid");
			SharedPreUtil.putStringValue(
					context,
					SharedPreEncryptUtil.start_id,
					String.valueOf(Long.parseLong(maxid)));
			
		}
		catch(Exception e1){
				
			}
		}
		try{
			JSONObject j = (JSONObject) notify.data;
			// Acts as a prefix test; an sn shorter than push_position makes substring throw, which
			// the catch ignores.
			if (j
					.getString("sn")
					.substring(0, sn_position.length())
					.equals(sn_position)) {
				mOnline.sendBroadcast(context,100,j.toString(),null);
			}
		}
		catch(Exception e){
			
		}
	}
	public void getOfflineMessage(String uid,Context context){
		String start_id=SharedPreUtil.getStringValue(
				context, SharedPreEncryptUtil.start_id, "0");
		// start_id defaults to "0" and is parsed as a long here.
		LogUtils.e("", Long.parseLong(start_id)+"");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("cmd", 3);
			jsonObject.put("uid", uid);
			jsonObject.put("start_id", Long.parseLong(start_id));
			jsonObject.put("count", offline_num);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The timestamp suffix tells this request's sn apart from earlier ones, and adding it to
		// sn_list is what lets onAllMessage recognize the reply.
		String sn_string=sn+"_"+new Date().getTime();
		sn_list.add(sn_string);
		SDK.ins.mClient.request(uid,
				sn_string, 10,
				jsonObject.toString());
	}
}
