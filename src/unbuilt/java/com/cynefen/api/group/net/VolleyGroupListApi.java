/*
 * Fetches group lists with signed GET requests. Each public method first builds a full query URL
 * through recommendUrl, categoryUrl or searchUrl. It then queues that URL through requestGroups,
 * which reports groups and a total to a Callback, or through requestSearchGroups, which also
 * reports recommendations to a SearchCallback. The hand-built URLs read the user's uid and token,
 * add a millisecond timestamp and the density name, and sign the map before copying it into the
 * query.
 */
package com.cynefen.api.group.net;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.cynefen.CyneFenApplication;
import com.cynefen.api.group.GroupListApi;
import com.cynefen.api.group.GroupListApi.Callback;
import com.cynefen.api.group.GroupListApi.SearchCallback;
import com.cynefen.dto.group.Group;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.DensityHelper;
import com.cynefen.helper.PagingHelper;
import com.cynefen.http.JsonObjectRequestExtend;
import com.cynefen.logic.UserLogic;
import com.cynefen.utils.ParamsBuilder;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class VolleyGroupListApi implements GroupListApi {
	
	static final String logTag = VolleyGroupListApi.class.getSimpleName();
	private static final String requestTag = VolleyGroupListApi.class.getSimpleName();
	
	/**
	 * Application context passed to the error listeners for message lookup.
	 */
	Context context = CyneFenApplication.getInstance();

	@Override
	public void getGroupsByCategory(String cid, Callback callback) {
		String url = categoryUrl(cid, null);
		requestGroups(url, callback);
	}

	@Override
	public void getRelatedGroups(String cid, Group group, Callback callback) {
		// The given group's createdAt and id are encoded into the batch parameter.
		String url = categoryUrl(cid, group);
		requestGroups(url, callback);
	}

	@Override
	public void searchGroups(String keyword, SearchCallback callback) {
		// Only this method goes through requestSearchGroups, so only it receives recommendations.
		String url = searchUrl(keyword, null, 0);
		requestSearchGroups(url, callback);
	}

	@Override
	public void getGroupsPage(String keyword, int skip, Callback callback) {
		// cid is null here, so no category parameter is sent.
		String url = searchUrl(keyword, null, skip);
		requestGroups(url, callback);
	}

	@Override
	public void searchGroupsByKeyword(String keyword, String cid, Callback callback) {
		String url = searchUrl(keyword, cid, 0);
		requestGroups(url, callback);
	}

	@Override
	public void searchGroupsPage(String keyword, String cid, int skip, Callback callback) {
		String url = searchUrl(keyword, cid, skip);
		requestGroups(url, callback);
	}

	@Override
	public void getGroups(Callback callback) {
		String url = recommendUrl();
		requestGroups(url, callback);
	}

	private void requestGroups(String url, Callback callback) {
		JsonObjectRequestExtend request = new JsonObjectRequestExtend(Request.Method.GET, url, null,
				new VolleyGroupListApi$1(this, callback), 
				new VolleyGroupListApi$2(this, context, callback));
		CyneFenApplication.getInstance().addRequestWithTag(request, requestTag);
	}

	private void requestSearchGroups(String url, SearchCallback callback) {
		JsonObjectRequestExtend request = new JsonObjectRequestExtend(Request.Method.GET, url, null,
				new VolleyGroupListApi$3(this, callback), 
				new VolleyGroupListApi$4(this, context, callback));
		CyneFenApplication.getInstance().addRequestWithTag(request, requestTag);
	}
	
	private String recommendUrl() {
		String url = ApiUrlHelper.buildApiUrl("/group/recommend.json");
		ParamsBuilder builder = new ParamsBuilder().setUrl(url).uid().timestamp().resolution();
		// Limit is 12 here, against 15 in categoryUrl and searchUrl.
		builder.param("limit", String.valueOf(12L));
		builder.signed();
		return builder.build();
	}

	private String categoryUrl(String cid, Group group) {
		CyneFenApplication application = CyneFenApplication.getInstance();
		UserLogic mUserLogic = application.getLogicHelper().getUser();

		String url = ApiUrlHelper.formatApiUrl("/group/category/%s.json", cid);
		Map<String, String> params = new HashMap<String, String>();

		// batch is put into the map before signing, so sig covers it even though it is appended to
		// the query last, and only when a group is given.
		if (group != null) {
			// The version encoded into the token is always 0.
			int version = 0;
			params.put("batch", PagingHelper.encodePagingToken("createdAt", version,
					group.getCreatedAt(), group.getId()));
		}

		// skip is always 0 here, whether or not a group is given.
		params.put("skip", String.valueOf(0));
		params.put("limit", String.valueOf(15L));
		Long at = new DateTime().getMillis();

		params.put("at", at.toString());
		String secret = mUserLogic.getToken();
		params.put("uid", mUserLogic.getUser2().getUid());
		params.put("resolution", DensityHelper.getDensityName());

		// The map now holds skip, limit, at, uid, resolution and, with a group, batch; sig is
		// computed from exactly those entries.
		params.put("sig", ApiSigurnatureHelper.sign(params, secret));

		// build request Url
		Uri uri = Uri.parse(url);
		Uri.Builder ub = uri.buildUpon();

		// Values are read back from the signed map, so the query carries the same values that were
		// signed.
		ub.appendQueryParameter("skip", params.get("skip"));
		ub.appendQueryParameter("limit", params.get("limit"));
		ub.appendQueryParameter("at", params.get("at"));
		ub.appendQueryParameter("uid", params.get("uid"));
		ub.appendQueryParameter("resolution", params.get("resolution"));
		ub.appendQueryParameter("sig", params.get("sig"));

		if (group != null) {
			ub.appendQueryParameter("batch", params.get("batch"));
		}

		return ub.toString();
	}

	private String searchUrl(String keyword, String cid, int skip) {
		CyneFenApplication application = CyneFenApplication.getInstance();
		UserLogic mUserLogic = application.getLogicHelper().getUser();

		String url = ApiUrlHelper.buildApiUrl("/group/search.json");
		Map<String, String> params = new HashMap<String, String>();

		// skip comes from the caller; searchGroups and searchGroupsByKeyword pass 0.
		params.put("skip", String.valueOf(skip));
		params.put("limit", String.valueOf(15L));
		Long at = new DateTime().getMillis();

		params.put("at", at.toString());
		String secret = mUserLogic.getToken();
		params.put("uid", mUserLogic.getUser2().getUid());
		params.put("resolution", DensityHelper.getDensityName());
		// keyword is always signed and sent, even when empty.
		params.put("keyword", keyword);
		// TextUtils.isEmpty is true for both null and "", so searchGroups and getGroupsPage, which
		// pass null, send no category.
		if (!TextUtils.isEmpty(cid)) {
			params.put("category", cid);
		}
		params.put("sig", ApiSigurnatureHelper.sign(params, secret));

		// build request Url
		Uri uri = Uri.parse(url);
		Uri.Builder ub = uri.buildUpon();

		ub.appendQueryParameter("skip", params.get("skip"));
		ub.appendQueryParameter("limit", params.get("limit"));
		ub.appendQueryParameter("at", params.get("at"));
		ub.appendQueryParameter("uid", params.get("uid"));
		ub.appendQueryParameter("resolution", params.get("resolution"));
		ub.appendQueryParameter("sig", params.get("sig"));
		ub.appendQueryParameter("keyword", params.get("keyword"));
		// Same test as above, so category is in the query exactly when it was signed.
		if (!TextUtils.isEmpty(cid)) {
			ub.appendQueryParameter("category", params.get("category"));	
		}

		return ub.toString();
	}

}
