/*
 * Fetches one group post by id with a GET request. Its URL is built with ParamsBuilder's uid,
 * timestamp, resolution and signed steps. The raw string response goes to VolleyGroupPostApi$1 and
 * Volley errors go to $2, and both share the caller's Callback. The request is queued under
 * logTag.
 */
package com.cynefen.api.group.net;

import com.android.volley.Request;
import com.cynefen.CyneFenApplication;
import com.cynefen.api.group.GroupPostApi;
import com.cynefen.api.group.GroupPostApi.Callback;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.http.StringRequest;
import com.cynefen.utils.ParamsBuilder;

public class VolleyGroupPostApi implements GroupPostApi {

	public static final String logTag = VolleyGroupPostApi.class.getCanonicalName();

	@Override
	public void getPost(String postId, Callback callback) {
		String url = ApiUrlHelper.formatApiUrl("/group/post/%s.json", postId);
		ParamsBuilder builder = new ParamsBuilder().setUrl(url).uid().timestamp().resolution().signed();
		StringRequest request = new StringRequest(
				Request.Method.GET, 
				builder.build(),
				new VolleyGroupPostApi$1(this, callback),
				new VolleyGroupPostApi$2(this, CyneFenApplication.getInstance(), callback));
		CyneFenApplication.getInstance().addRequestWithTag(request, logTag);
	}
	
}
