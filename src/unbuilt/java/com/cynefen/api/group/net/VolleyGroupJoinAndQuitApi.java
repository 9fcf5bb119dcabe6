/*
 * Sends signed POST requests for group membership actions. Each public method picks a URL and
 * delegates to sendRequest; quitGroup also passes its id as a gids parameter. sendRequest builds
 * uid, at and sig from the logged-in user and queues a JsonObjectPostRequest on the application.
 * Responses go to VolleyGroupJoinAndQuitApi$1 and errors go to $2, and both hold the same
 * Callback.
 */
package com.cynefen.api.group.net;

import android.content.Context;

import com.cynefen.CyneFenApplication;
import com.cynefen.api.group.GroupJoinAndQuitApi;
import com.cynefen.api.group.GroupJoinAndQuitApi.Callback;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.logic.UserLogic;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class VolleyGroupJoinAndQuitApi implements GroupJoinAndQuitApi {

	static final String logTag = VolleyGroupJoinAndQuitApi.class.getSimpleName();
	private static final String requestTag = VolleyGroupJoinAndQuitApi.class.getSimpleName();
	/**
	 * Application context, read by the error listener when it builds its message.
	 */
	Context context = CyneFenApplication.getInstance();

	@Override
	public void joinGroup(String gid, final Callback callback) {
		sendRequest(callback, joinUrl(gid), null);
	}

	@Override
	public void quitGroup(String gid, Callback callback) {
		sendRequest(callback, batchJoinUrl(), gid);
	}

	@Override
	public void applyJoinGroup(String text, Callback callback) {
		sendRequest(callback, quitUrl(text), null);
	}

	private String joinUrl(String gid) {
		String url = ApiUrlHelper.formatApiUrl("/group/%s/join.json", gid);
		return url;
	}

	private String quitUrl(String gid) {
		String url = ApiUrlHelper.formatApiUrl("/group/%s/quit.json", gid);
		return url;
	}

	private String batchJoinUrl() {
		String url = ApiUrlHelper.buildApiUrl("/group/join.json");
		return url;
	}

	private void sendRequest(final Callback callback, String url, String gids) {
		CyneFenApplication application = CyneFenApplication.getInstance();
		UserLogic mUserLogic = application.getLogicHelper().getUser();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", mUserLogic.getUser2().getUid());
		// Millisecond timestamp, sent as at and included in the signature.
		Long at = new DateTime().getMillis();

		if (gids != null) {
			params.put("gids", gids);
		}
		params.put("at", at.toString());
		// Signed last, after uid, at and any gids are in the map, so the signature covers all of
		// them; an entry put after this line would be sent but not covered by sig.
		params.put("sig", ApiSigurnatureHelper.sign(params, mUserLogic.getToken()));

		JsonObjectPostRequest request = new JsonObjectPostRequest(url,
				new VolleyGroupJoinAndQuitApi$1(this, callback),
				new VolleyGroupJoinAndQuitApi$2(this, context, callback), params);
		// Every request from this class is queued under the same tag.
		application.addRequestWithTag(request, requestTag);
	}
}
