// Stand-in for the push client (the dispatch server that commands clients is not rebuilt): no network; it answers
// login and offline-message requests through the listener given to init, and holds no messages to push.
package com.gim;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class client {
    private static final byte[] KEY = "dranevo-official".getBytes(StandardCharsets.UTF_8);
    /**
     * Event types and the login status that the app reads from evtype and status.
     */
    private static final int EVTYPE_LOGIN_STATUS = 0;
    private static final int EVTYPE_RESPONSE = 1;
    private static final int STATUS_LOGIN_OK = 2;
    /**
     * The push service, which answers offline-message pages.
     */
    private static final int SRVTYPE_PUSH = 10;

    private listener mListener;
    private long time;

    public void init(listener l) {
        mListener = l;
    }

    public void login(String ip, int port, String ver, int n, String uid, String deflt, String token) {
        try {
            answer(new JSONObject().put("evtype", EVTYPE_LOGIN_STATUS).put("status", STATUS_LOGIN_OK));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // No connection is held, so there is nothing to close.
    public void disconnect(String uid) {
    }

    /**
     * An offline-message page is answered empty: no message is held, so its last id is the start id asked for.
     * Other services get no answer.
     */
    public void request(String uid, String sn, int srvType, String json) {
        if (srvType != SRVTYPE_PUSH) {
            return;
        }
        try {
            JSONObject jmsg = new JSONObject().put("maxid", new JSONObject(json).getLong("start_id"));
            answer(new JSONObject().put("evtype", EVTYPE_RESPONSE).put("sn", sn).put("jmsg", jmsg));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Keeps the server's time.
     */
    public void setTime(long time) {
        this.time = time;
    }

    // No log is written.
    public static void setLogpath(String path) {
    }

    public static void loglevel(int level) {
    }

    public static String encrypt(String s) {
        return aesEncrypt(s);
    }

    public static String decrypt(String s) {
        return aesDecrypt(s);
    }

    /**
     * AES with the app's fixed key, written as Base64.
     */
    public static String aesEncrypt(String msg) {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, msg.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * The inverse of aesEncrypt; text that it did not write throws IllegalArgumentException.
     */
    public static String aesDecrypt(String msg) {
        return new String(cipher(Cipher.DECRYPT_MODE, Base64.decode(msg, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] cipher(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void answer(JSONObject msg) {
        if (mListener != null) {
            mListener.handleMessage(msg.toString());
        }
    }
}
