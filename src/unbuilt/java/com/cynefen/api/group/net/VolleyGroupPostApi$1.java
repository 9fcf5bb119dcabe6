/*
 * Success listener for a single post fetch: it parses the raw response string into a GroupPost
 * with fastjson. It then calls onSuccess for resultCode 200, or onError with the code and
 * failureCause otherwise. shouldDeliver is false when the callback is null.
 */
package com.cynefen.api.group.net;

import com.alibaba.fastjson.JSONObject;
import com.cynefen.api.group.GroupPostApi.Callback;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.http.BaseResponseListener;

class VolleyGroupPostApi$1 extends BaseResponseListener<String> {
	
	final VolleyGroupPostApi api;
	final Callback callback;

	VolleyGroupPostApi$1(VolleyGroupPostApi api, Callback callback) {
		super();
		this.api = api;
		this.callback = callback;
	}

	@Override
	public boolean shouldDeliver() {
		return callback != null;
	}

	@Override
	public void onResponse(String response) {
		GroupPost post = JSONObject.parseObject(response, GroupPost.class);
		int resultCode = post.resultCode;
		if(resultCode != 200) {
			callback.onError(resultCode, post.failureCause);
		} else {
			callback.onSuccess(post);
		}
	}
}
