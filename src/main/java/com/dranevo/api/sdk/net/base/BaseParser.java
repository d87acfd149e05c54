/*
 * Reads a response stream fully as UTF-8 text and pulls the status code and message from its
 * top-level JSON object. It keeps the raw text so callers can map it to their own types. All the
 * work happens in the constructor, and the getters only report the outcome.
 */
package com.dranevo.api.sdk.net.base;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 解析服务器返回: {"status":int,"message":...,其余为数据}; status为0表示成功
 */
public class BaseParser {
	/** 返回的原始json */
	String data = "";
	/** 返回码, 无返回或无法解析时为-10000 */
	private int code = HttpComm.TIMEOUT_CODE;
	/** 返回信息 */
	private String message = "";

	/**
	 * 读完并关闭数据流后解析
	 * 
	 * @param is
	 *            数据流, 请求失败时为null
	 */
	public BaseParser(InputStream is) {
		// With a null stream, data and message stay empty and code keeps its failure default.
		if (is == null) {
			return;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			// When this text is not a JSON object, the JSONException leaves data holding the raw
			// text, while code and message keep their defaults.
			data = out.toString("UTF-8");
			JSONObject json = new JSONObject(data);
			code = json.optInt("status", HttpComm.TIMEOUT_CODE);
			message = json.optString("message");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean getSuccess() {
		return code == HttpComm.API_CODE_SUCCESS;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	/** 返回的原始json */
	public String getString() {
		return data;
	}
}
