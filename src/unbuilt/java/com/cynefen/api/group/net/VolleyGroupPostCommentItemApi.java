/*
 * Sends a signed POST to the like endpoint of a post comment. getComment builds the URL from the
 * comment id. sendLikeRequest adds uid and a millisecond timestamp, signs them with the user's
 * token, and queues a JsonObjectPostRequest whose listeners report to the caller's Callback.
 */
package com.cynefen.api.group.net;

import android.content.Context;

import com.cynefen.CyneFenApplication;
import com.cynefen.api.group.GroupPostCommentItemApi;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.logic.UserLogic;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class VolleyGroupPostCommentItemApi implements GroupPostCommentItemApi {
	
	static final String logTag = VolleyGroupPostListApi.class.getSimpleName();
	private static final String requestTag = VolleyGroupPostListApi.class.getSimpleName();
	
	/**
	 * Application context given to the error listener for its message.
	 */
	Context context = CyneFenApplication.getInstance();
	
	@Override
	public void getComment(String postCommentId, Callback callback) {
		String url = likeUrl(postCommentId);
		sendLikeRequest(url, callback);
	}
		
	private String likeUrl(String postId) {
		String url = ApiUrlHelper.formatApiUrl("/group/post/comment/%s/like.json", postId);
		return url;
	}

	private void sendLikeRequest(String url, GroupPostCommentItemApi.Callback callback) {
		CyneFenApplication application = CyneFenApplication.getInstance();
		UserLogic mUserLogic = application.getLogicHelper().getUser();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", mUserLogic.getUser2().getUid());
		Long at = new DateTime().getMillis();

		params.put("at", at.toString());
		// Signed after uid and at are both in the map, so sig covers both; the comment id travels
		// only in the URL path.
		params.put("sig", ApiSigurnatureHelper.sign(params, mUserLogic.getToken()));

		JsonObjectPostRequest request = new JsonObjectPostRequest(url, new VolleyGroupPostCommentItemApi$1(this, callback),
				new VolleyGroupPostCommentItemApi$2(this, context, callback), params);
		application.addRequestWithTag(request, requestTag);
	}
}
