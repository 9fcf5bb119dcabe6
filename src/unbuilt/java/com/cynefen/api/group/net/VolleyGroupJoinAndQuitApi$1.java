/*
 * Success listener for the join/quit POST requests: it reads the integer resultCode from the JSON
 * body and calls exactly one Callback method for it.
 */
package com.cynefen.api.group.net;

import android.util.Log;

import com.android.volley.Response;
import com.cynefen.api.group.GroupJoinAndQuitApi.Callback;

import java.net.HttpURLConnection;

import org.json.JSONObject;

class VolleyGroupJoinAndQuitApi$1 implements Response.Listener<JSONObject> {
	
	final VolleyGroupJoinAndQuitApi api;
	final Callback callback;

	VolleyGroupJoinAndQuitApi$1(VolleyGroupJoinAndQuitApi api, Callback callback) {
		
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		Log.d(VolleyGroupJoinAndQuitApi.logTag, "onResponse : " + response);
		try {
			// 406 is tested before the 200 check, so it reaches onComplete instead of onError.
			if (response.getInt("resultCode") == 406) {
				callback.onComplete();
			} else if (response.getInt("resultCode") != HttpURLConnection.HTTP_OK) {
				callback.onError("resultCode is not 200");
			} else {
				callback.onSuccess();
			}
		} catch (Exception e) {
			// If resultCode is absent or not an integer, getInt throws and the exception is only
			// logged, so no callback method runs.
			Log.e(VolleyGroupJoinAndQuitApi.logTag, "JsonObjectRequest onResponse error", e);
		}

	}
}
