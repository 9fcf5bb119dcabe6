/*
 * Success listener for the comment like POST: it calls onSuccess when resultCode is 200 and
 * onError with a fixed message for any other code.
 */
package com.cynefen.api.group.net;

import android.util.Log;

import com.android.volley.Response;
import com.cynefen.api.group.GroupPostCommentItemApi.Callback;

import java.net.HttpURLConnection;

import org.json.JSONObject;

class VolleyGroupPostCommentItemApi$1 implements Response.Listener<JSONObject> {
	
	final VolleyGroupPostCommentItemApi api;
	final Callback callback;

	VolleyGroupPostCommentItemApi$1(VolleyGroupPostCommentItemApi api, Callback callback) {
	
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		Log.d(VolleyGroupPostCommentItemApi.logTag, "onResponse : " + response);
		try {
			// Every non-200 code gets the same message, 406 included, so the callback cannot tell
			// codes apart.
			if (response.getInt("resultCode") != HttpURLConnection.HTTP_OK) {
				callback.onError("resultCode is not 200");
				
			} else {
				callback.onSuccess();
			}
		} catch (Exception e) {
			// A missing or non-integer resultCode is logged and reported through onError.
			Log.e(VolleyGroupPostCommentItemApi.logTag, "JsonObjectRequest onResponse error", e);
			callback.onError("resultCode is missing or invalid");
		}		
	}
	
}
