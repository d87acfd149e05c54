/*
 * Names the preference keys the app uses and stores a login Token as encrypted JSON. Writing
 * serialises the Token with JsonBuild and then encrypts it with SDK; reading decrypts and then
 * parses, undoing the two steps in the opposite order.
 */
package com.dranevo.api.util;

import android.content.Context;

import com.dranevo.androidapi.util.SharedPreUtil;
import com.dranevo.api.sdk.SDK;
import com.dranevo.api.sdk.model.passanger.Token;
import com.dranevo.api.sdk.net.base.JsonBuild;

/**
 * 偏好的键名; 登录的Token经SDK加密后保存
 */
public class SharedPreEncryptUtil {
	/**
	 * These are key names only; SharedPreUtil stores their values, and in this class only the
	 * Token goes through encryption.
	 */
	public static final String TokenAndUid = "TokenAndUid";
	public static final String phone = "phone";
	public static final String user_name = "user_name";
	public static final String real_name = "real_name";
	public static final String role_name = "role_name";
	public static final String real_phone = "real_phone";
	public static final String user_sex = "user_sex";
	public static final String authority = "authority";
	public static final String user_code = "user_code";
	public static final String list_line_num = "list_line_num";
	public static final String list_line_cn = "list_line_cn";
	public static final String list_incity_type = "list_incity_type";
	public static final String list_incity_phone = "list_incity_phone";
	public static final String list_incity_cn = "list_incity_cn";
	public static final String cancel_reason_json = "cancel_reason_json";
	public static final String weight_json = "weight_json";
	public static final String volume_json = "volume_json";
	public static final String start_id = "start_id";
	public static final String isLoadOrder_ing = "isLoadOrder_ing";
	public static final String isFirstIn = "isFirstIn";

	/**
	 * 读出保存的Token
	 * 
	 * @return Token, 未保存或无法解密时为null
	 */
	public static Token getStringEncryptValue(Context context, String key, String def) {
		String value = SharedPreUtil.getStringValue(context, key, def);
		// A missing or empty stored value returns null before SDK.decrypt is reached.
		if (value == null || value.length() == 0) {
			return null;
		}
		// The string is decrypted first, and JsonBuild then maps the plaintext JSON onto Token.
		return (Token) new JsonBuild().getData(Token.class, SDK.decrypt(value));
	}

	public static void putStringEncryptValue(Context context, String key, Token value) {
		// The steps run Token, then JSON text, then SDK.encrypt, then the stored string;
		// getStringEncryptValue with the same key reverses them.
		SharedPreUtil.putStringValue(context, key,
				SDK.encrypt(new JsonBuild().setModel(value).getJsonString()));
	}
}
