/*
 * Provides the shared plumbing for network calls. Subclasses implement getData and fetch a
 * response stream with getWebContent or getWebWithoutAuth for GET, or with getContentWithPOST to
 * POST a JSON string. Each of these sends its request to target(). The result accessors read from
 * the protected parser field and return fixed defaults while it is null, so callers get false,
 * empty strings or TIMEOUT_CODE until a subclass assigns it.
 */
package com.dranevo.api.sdk.net.base;

import android.content.Context;

import com.dranevo.androidapi.util.APNManager;
import com.dranevo.androidapi.util.DebugUtil;
import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Http,https请求
 * 
 *
 */
public abstract class BaseNetwork implements HttpComm {
	/** 上下文 */
	protected Context context;
	/** 是否显示错误 */
	protected boolean isShowErr;
	/** 解析基础数据类 */
	protected BaseParser parser;
	
	public String url = "http://basecenter.example:12580/";
	
	/**
	 * 构造
	 * 
	 * @param context
	 *            上下文
	 * @param isShowErr
	 *            是否显示错误
	 */
	public BaseNetwork(Context context, boolean isShowErr) {
		this.context = context;
		this.isShowErr = isShowErr;
		
	}

	/**
	 * 获取网络数据
	 * 
	 * @return Object(特殊情况为String类型)
	 */
	
	public abstract Object getData();

	/**
	 * 把String数组转换为String,以","分隔
	 * 
	 * @param status
	 * @return
	 */
	protected String getParamsFromString(String[] status) {
		// Joins with commas and no trailing comma: {"a","b","c"} gives "a,b,c", {"a"} gives "a",
		// and null or an empty array gives "".
		String params = "";
		if (null != status && status.length > 0) {
			for (int i = 0; i < status.length; i++) {
				params += status[i];
				if (i != status.length - 1) {
					params += ",";
				}
			}
		}
		return params;
	}

	/**
	 * 建立PostData
	 * 
	 * @param datas
	 * 
	 * @return
	 */
	public List<NameValuePair> buildPost(Map<String, Object> datas) {
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		if (null != datas) {
			for (String key : datas.keySet()) {
				//剔除空值
				if(datas.get(key)!=null&&!(""+datas.get(key)).isEmpty()){
					data.add(new BasicNameValuePair(key, datas.get(key) + ""));
				}	
			}
		}
		return data;
	}

	/**
	 * 获取是否成功
	 * 
	 * @return 是否成功
	 */
	public boolean getSuccess() {
		return parser != null ? parser.getSuccess() : false;
	}
	
	/**
	 * 获取json
	 * 
	 * @return json
	 */
	public String getJson() {
		return parser != null ? parser.data : "";
	}
	
	/**
	 * 获取返回code值
	 * 
	 * @return code
	 */
	public int getCode() {
		// With no parser the call is reported with TIMEOUT_CODE from HttpComm, so a request that
		// never produced a parsed response reads as a timeout.
		return parser != null ? parser.getCode() : TIMEOUT_CODE;
	}

	/**
	 * 获取返回msg
	 * 
	 * @return
	 */
	public String getMsg() {
		return parser != null ? parser.getMessage() : "";
	}
	
	/**
	 * 获得解析类的字符串
	 * 
	 * @return 字符串
	 */
	public String getString() {
		return parser != null ? parser.getString() : "";
	}

	/**
	 * Get从指定url获得网络数据流
	 * 
	 * @return 返回数据流
	 */
	@SuppressWarnings("deprecation")
	protected InputStream getWebContent() {
		HttpURLConnection conn = null;
		try {
			URL curl = new URL(target());
			DebugUtil.printDebugInfo("url--->"+url);
			conn = checkNetType(curl,null,context);
			// Headers must be set before getResponseCode below, which sends the request; the
			// Authorization header goes out with an empty value.
			conn.setRequestProperty("Authorization", ""
					);
			conn.setRequestProperty(
					"Accept-Encoding", "gzip");

			conn.setRequestMethod("GET");
			// 20 * 1000 ms is a 20-second limit on connecting only; no read timeout is set, so a
			// slow response can block longer.
			conn.setConnectTimeout(20 * 1000);

			DebugUtil.printDebugInfo("url->" + curl + "--code->"
					+ conn.getResponseCode());
			// Only 200 counts as success; any other status disconnects and returns null. On
			// success the connection stays open, and the returned stream, unzipped when the server
			// marks it gzip, is the caller's to read and close.
			if (conn.getResponseCode() == 200) {
				
				if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
					final GZIPInputStream gzin = new GZIPInputStream(
							conn.getInputStream());
					return gzin;
				} else {
					return conn.getInputStream();
				}
			} else {
				conn.disconnect();
				if (isShowErr)
					showErr();
			}
		} catch (Exception e) {
			if (conn != null)
				conn.disconnect();
			if (isShowErr)
				showErr();
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Get从指定url获得网络数据流，无认证
	 * 
	 * @return 返回数据流
	 */
	@SuppressWarnings("deprecation")
	protected InputStream getWebWithoutAuth(String encoding) {
		// Same flow as getWebContent but without the Authorization header and with Accept-Charset
		// set from encoding; a non-200 status is logged but does not call showErr.
		HttpURLConnection conn = null;
		try {
			URL curl = new URL(target());
			DebugUtil.printDebugInfo("url--->"+url);
			conn = checkNetType(curl,null,context);
			
			conn.setRequestMethod("GET");
			conn.setRequestProperty(
					"Accept-Encoding", "gzip");
			conn.setConnectTimeout(20 * 1000);

			conn.setRequestProperty(
					"Accept-Charset", encoding);
			if (conn.getResponseCode() == 200) {
				if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
					final GZIPInputStream gzin = new GZIPInputStream(
							conn.getInputStream());
					return gzin;
				} else {
					return conn.getInputStream();
				}
			} else {
				DebugUtil.printDebugInfo("url-" + conn.getResponseCode());
				conn.disconnect();
			}
		} catch (Exception e) {
			if (conn != null)
				conn.disconnect();
			if (isShowErr)
				showErr();
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 显示网络错误
	 */
	private void showErr() {
	}

	/**
	 * POST方式提交数据，提交JSON字符串从指定url获得网络数据流
	 * 
	 * @param jsonString
	 *            : 提交的Json字符串
	 * @return 返回数据流
	 */
	protected InputStream getContentWithPOST(String jsonString) {
		InputStream is=null;
		try {
			LogUtils.addLog("[time-start:]->["+TimeUtil.getTime()+"]");
			
			StringEntity se = new StringEntity(jsonString,org.apache.http.protocol.HTTP.UTF_8);
			
			HttpPost httppost = new HttpPost(target());
			
			httppost.setEntity(se);
			
			// A new client is built for each call, with 20-second connection and socket timeouts.
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					"http.connection.timeout", 20 * 1000);
			httpClient.getParams().setParameter(
					"http.socket.timeout",20 * 1000);
			HttpResponse httpResponse = httpClient.execute(httppost);
			
			// The status code is read but not checked, so an error response's body is returned
			// just like a success body.
			httpResponse.getStatusLine().getStatusCode();
			
			HttpEntity entity = httpResponse.getEntity();
			is = entity.getContent();
			
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.addLog("[try-catch:]->"+e.getMessage()+e.getLocalizedMessage()+"]");
			return null;
		}finally{
			
			// The finally block runs on success and on failure, so the url, end time and
			// LogUtils.build() are logged even when null is returned.
			LogUtils.addLog("[url:]->["+url+"]");
			LogUtils.addLog("[time-end:]->["+TimeUtil.getTime()+"]");
			LogUtils.build();
		}
		return is;
	}

	/**
	 * 系统属性dranevo.api.base(如"http://127.0.0.1:40123")设置时, 以它替换url的协议和主机端口, 保留路径
	 */
	private String target() {
		String base = System.getProperty("dranevo.api.base");
		if (base == null || base.isEmpty()) {
			return url;
		}
		return base.replaceFirst("/+$", "") + url.replaceFirst("^[a-zA-Z]+://[^/?#]*", "");
	}

	/**
	 * 判断网络状态,WAP网络时经代理连接
	 */
	private HttpURLConnection checkNetType(URL curl, HttpURLConnection conn, Context context) throws IOException {
		APNManager apnManager = new APNManager(context);

		if (apnManager.isWapNetwork()) {
			Proxy proxy;
			proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(apnManager.getProxy(),
					apnManager.getProxyPort()));
			
			// The WAP proxy host and port come from APNManager; openConnection does not connect
			// yet, so callers can still set the method and headers.
			conn = (HttpURLConnection) curl.openConnection(proxy);
		} else {
			conn = (HttpURLConnection) curl.openConnection();
		}
		return conn;
	}

}
