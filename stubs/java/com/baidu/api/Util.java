// Stand-in for the Baidu OpenAPI SDK's com.baidu.api.Util (not served): log, URL query and alert
// helpers for the OAuth dialog.
package com.baidu.api;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Util {

    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** "k1=v1&k2=v2", keys and values URL-encoded; null values are left out. */
    public static String encodeUrl(Bundle params) {
        if (params == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(key)).append('=').append(encode(String.valueOf(value)));
        }
        return sb.toString();
    }

    public static void showAlert(Context context, String title, String text) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(text)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
