/*
 * Success listener for group list requests: it parses the groups array into Group objects and
 * passes them with a total count to Callback.onSuccess. shouldDeliver reports false when the
 * callback is null.
 */
package com.cynefen.api.group.net;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cynefen.api.group.GroupListApi.Callback;
import com.cynefen.dto.group.Group;
import com.cynefen.http.BaseResponseListener;

import java.util.List;

import org.json.JSONObject;

class VolleyGroupListApi$1 extends BaseResponseListener<JSONObject> {
	
	final VolleyGroupListApi api;
	final Callback callback;

	VolleyGroupListApi$1(VolleyGroupListApi api, Callback callback) {
		super();
		this.api = api;
		this.callback = callback;
	}

	@Override
	public boolean shouldDeliver() {
		return callback != null;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			List<Group> groups = JSON.parseArray(response.getJSONArray("groups").toString(), Group.class);
			// total stays 0 when the response has no total field; both branches call onSuccess in
			// the same way.
			int total = 0;
			if(response.has("total")){
				total = response.getInt("total");
				callback.onSuccess(groups, total);
			}else{
				callback.onSuccess(groups, total);
			}
		} catch (Exception e) {
			Log.e(VolleyGroupListApi.logTag, "onResponse error", e);
		}

	}	
}
