/*
 * Success listener for keyword searches: it parses the groups array plus the optional
 * recommendResult, recommendReason and total fields, and passes all four to
 * SearchCallback.onSuccess. shouldDeliver is false when the callback is null.
 */
package com.cynefen.api.group.net;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cynefen.api.group.GroupListApi.SearchCallback;
import com.cynefen.dto.group.Group;
import com.cynefen.http.BaseResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class VolleyGroupListApi$3 extends BaseResponseListener<JSONObject> {
	final VolleyGroupListApi api;
	final SearchCallback callback;

	VolleyGroupListApi$3(VolleyGroupListApi api, SearchCallback callback) {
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
			// Starts as an empty list, so onSuccess gets an empty list rather than null when
			// recommendResult is absent.
			List<Group> recommends = new ArrayList<Group>();
			// Stays null when recommendReason is absent.
			String recommendReason = null;
			if (response.has("recommendResult")) {
				recommends = JSON.parseArray(response.getJSONArray("recommendResult").toString(), Group.class);
			}
			if (response.has("recommendReason")) {
				recommendReason = response.getString("recommendReason");
			}
			int total = 0;
			if(response.has("total")){
				total = response.getInt("total");
				callback.onSuccess(groups, recommends, recommendReason, total);
			}else{
				callback.onSuccess(groups, recommends, recommendReason, total);
			}
		} catch (Exception e) {
			// A missing groups array or any parse failure is logged, and then no SearchCallback
			// method runs.
			Log.e(VolleyGroupListApi.logTag, "onResponse error", e);
		}

	}
}
