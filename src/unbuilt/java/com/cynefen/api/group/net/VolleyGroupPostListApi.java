/*
 * Builds signed GET URLs for several group post listings, sends them through the app's Volley
 * queue and parses each reply's posts array into GroupPost objects. Three base paths, a group's
 * posts, the user's mine list and the favorite list, go through buildPagedUrl, which adds a batch
 * cursor when a reference post is given. Keyword search and its later pages go through
 * buildSearchUrl with a skip offset instead. requestPosts delivers a list and a total, while
 * requestSearch also delivers optional recommended posts and a reason.
 */
package com.cynefen.api.group.net;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.cynefen.CyneFenApplication;
import com.cynefen.api.group.GroupPostListApi;
import com.cynefen.api.group.GroupPostListApi.Callback;
import com.cynefen.api.group.GroupPostListApi.SearchCallback;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.DensityHelper;
import com.cynefen.helper.PagingHelper;
import com.cynefen.helper.VolleyErrorHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.BaseResponseListener;
import com.cynefen.http.JsonObjectRequestExtend;
import com.cynefen.logic.UserLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class VolleyGroupPostListApi implements GroupPostListApi{

    /**
     * Log and request tag are this class's simple name, which VolleyGroupPostItemApi also uses for
     * its requests.
     */
    static final String LOG_TAG = VolleyGroupPostListApi.class.getSimpleName();

    private static final String REQUEST_TAG = VolleyGroupPostListApi.class.getSimpleName();

    /**
     * Application instance captured when this object is built; both error listeners and their
     * message lookups use it.
     */
    Context context = CyneFenApplication.getInstance();

    @Override
    public void getGroupPosts(String gid, Callback callback) {
        String baseUrl = groupPostUrl(gid);
        // A null timestamp means no batch parameter, so this asks for the group's listing without
        // a cursor.
        final String url = buildPagedUrl(baseUrl, false, null, null);
        requestPosts(url, callback);
    }

    @Override
    public void getPostsOfGroup(String gid, Boolean next, GroupPost post, Callback callback) {
        String baseUrl = groupPostUrl(gid);
        // post must be non-null. Its createdAt and pid form the cursor, and next selects direction
        // 1 (true) or 0 (false) in the token.
        final String url = buildPagedUrl(baseUrl, next, post.getCreatedAt(), post.getPid());
        requestPosts(url, callback);
    }

    @Override
    public void searchGroupPosts(String keyword, SearchCallback callback) {
        // Skip 0, with the reply parsed by requestSearch so recommendation fields are read.
        final String url = buildSearchUrl(keyword, 0);
        requestSearch(url, callback);
    }

    @Override
    public void getPostsPage(String keyword, int skip, Callback callback) {
        final String url = buildSearchUrl(keyword, skip);
        // Later keyword pages reuse the search URL but parse through requestPosts, so
        // recommendation fields are not read.
        requestPosts(url, callback);
    }

    @Override
    public void getPosts(Callback callback) {
        String baseUrl = mineUrl();
        final String url = buildPagedUrl(baseUrl, false, null, null);
        requestPosts(url, callback);
    }

    @Override
    public void getPostsByFlag(Boolean next, GroupPost post, Callback callback) {
        String baseUrl = mineUrl();
        final String url = buildPagedUrl(baseUrl, next, post.getCreatedAt(), post.getPid());
        requestPosts(url, callback);
    }

    @Override
    public void searchPosts(SearchCallback callback) {
        String baseUrl = favoriteUrl();
        // The favorite list is fetched without a cursor but parsed by requestSearch, so
        // recommendResult and recommendReason are read if present.
        final String url = buildPagedUrl(baseUrl, false, null, null);
        requestSearch(url, callback);
    }

    @Override
    public void getFilteredPosts(Boolean next, GroupPost post, Callback callback) {
        String baseUrl = favoriteUrl();
        // Favorites page on paCreatedAt and paid rather than createdAt and pid, though the token
        // still names the field createdAt.
        final String url = buildPagedUrl(baseUrl, next, post.getPaCreatedAt(), post.getPaid());
        requestPosts(url, callback);
    }


    private String favoriteUrl() {
        return ApiUrlHelper.buildApiUrl("/group/post/favorite.json");
    }

    private String groupPostUrl(String gid) {
        return ApiUrlHelper.formatApiUrl("/group/%s/post.json", gid);
    }

    private String mineUrl() {
        return ApiUrlHelper.buildApiUrl("/group/post/mine.json");
    }

    private String buildPagedUrl(String url, Boolean next, Long createTimestamp, String pid) {
        UserLogic userLogic = CyneFenApplication.getInstance().getLogicHelper().getUserLogic();

        Map<String, String> params = new HashMap<String, String>();
        if (createTimestamp != null) {
            // This branch is reached only with a timestamp, and next is unboxed here, so next must
            // be non-null whenever a timestamp is given. For example, next true with timestamp
            // 1000 and pid p1 encodes ("createdAt", 1, 1000, "p1") into batch.
            if (!next) {
                final String token = PagingHelper.encodePagingToken("createdAt", 0, createTimestamp, pid);
                params.put("batch", token);
            } else {
                final String token = PagingHelper.encodePagingToken("createdAt", 1, createTimestamp, pid);
                params.put("batch", token);
            }
        }
        // Page size is fixed at 25 for every paged listing.
        final long limit =  25L;
        params.put("limit", Long.toString(limit));
        long timestamp = (new DateTime()).c();
        String at = java.lang.Long.valueOf(timestamp).toString();
        params.put("at", at);
        final String deviceResolution = DensityHelper.getDensityName();
        params.put("resolution", deviceResolution);
        // uid is put in the map, and so signed and sent, only for a logged-in user. The token is
        // read and used as the signing key in either case.
        if (userLogic.isLoggedIn()) {
            final String uid = userLogic.getUser2().getUid();
            params.put("uid", uid);
        }

        final String accessToken = userLogic.getToken();
        // The signature covers limit, at, resolution and, when present, uid and batch. sig is
        // added afterwards, so it is not part of its own input.
        final String sig = ApiSigurnatureHelper.sign(params, accessToken);
        params.put("sig", sig);

        // uid and batch are appended under the same conditions that put them in the map, so the
        // URL carries exactly the signed set.
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        uriBuilder.appendQueryParameter("resolution", params.get("resolution"));
        uriBuilder.appendQueryParameter("at", params.get("at"));
        uriBuilder.appendQueryParameter("limit", params.get("limit"));
        if (userLogic.isLoggedIn()) {
            uriBuilder.appendQueryParameter("uid", params.get("uid"));
        }
        if (createTimestamp != null) {
            uriBuilder.appendQueryParameter("batch", params.get("batch"));
        }
        uriBuilder.appendQueryParameter("sig", params.get("sig"));
        final String newUrl = uriBuilder.toString();
        return newUrl;
    }

    /**
     * Unlike buildPagedUrl, this reads getUser2().getUid() with no logged-in check, so search
     * needs a user object to exist.
     */
    private String buildSearchUrl(String keyword, int skip) {
        UserLogic userLogic = CyneFenApplication.getInstance().getLogicHelper().getUserLogic();
        String baseUrl = ApiUrlHelper.buildApiUrl("/group/post/search.json");
        Map<String, String> params = new HashMap<String, String>();
        params.put("skip", String.valueOf(skip));
        params.put("limit", String.valueOf(25L));
        params.put("at", Long.valueOf(new DateTime().c()).toString());
        String accessToken = userLogic.getToken();
        params.put("uid", userLogic.getUser2().getUid());
        params.put("keyword", keyword);
        params.put("resolution", DensityHelper.getDensityName());
        // As in buildPagedUrl, every parameter is in the map before signing, and sig is added only
        // after.
        String sig = ApiSigurnatureHelper.sign(params, accessToken);
        params.put("sig", sig);
        Uri.Builder uriBuilder = Uri.parse(baseUrl).buildUpon();
        uriBuilder.appendQueryParameter("skip", params.get("skip"));
        uriBuilder.appendQueryParameter("limit", params.get("limit"));
        uriBuilder.appendQueryParameter("at", params.get("at"));
        uriBuilder.appendQueryParameter("uid", params.get("uid"));
        uriBuilder.appendQueryParameter("sig", params.get("sig"));
        uriBuilder.appendQueryParameter("keyword", params.get("keyword"));
        uriBuilder.appendQueryParameter("resolution", params.get("resolution"));
        return uriBuilder.toString();
    }

    private void requestPosts(String url, final Callback callback) {
        // Method 0 is Volley's GET. The callback is checked for null only in shouldDeliver and
        // shouldShowError.
        final JsonObjectRequestExtend request = new JsonObjectRequestExtend(0, url, null,
                new BaseResponseListener<JSONObject>() {

                    @Override
                    public boolean shouldDeliver() {
                        return callback != null;
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing posts array or a non-numeric total throws into the catch,
                            // which logs only and makes no callback call.
                            List<GroupPost> list = JSON.parseArray(response.getJSONArray("posts").toString(), GroupPost.class);
                            if (response.has("total")) {
                                // A reply without a total field reports 0 next to the parsed list.
                                callback.onSuccess(list, response.getInt("total"));
                            }else {
                                callback.onSuccess(list, 0);
                            }
                        } catch (Exception exception) {
                            Log.e(LOG_TAG, "JsonObjectRequest onResponse error", exception);
                        }
                    }
                },
                new BaseErrorResponseListener(context) {
                    @Override
                    public boolean shouldShowError() {
                        return callback != null;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The caller receives message text from VolleyErrorHelper, resolved with
                        // the captured context.
                        callback.onError(VolleyErrorHelper.getErrorMessage(error, VolleyGroupPostListApi.this.context));
                    }
                });

        // Every request from this class goes into the queue under the shared tag.
        CyneFenApplication.getInstance().addRequestWithTag(request, REQUEST_TAG);
    }

    private void requestSearch(String url, final SearchCallback callback) {
        final JsonObjectRequestExtend request = new JsonObjectRequestExtend(0, url, null,
                new BaseResponseListener<JSONObject>() {

                    @Override
                    public boolean shouldDeliver() {
                        return callback != null;
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Both keyword search and the favorite list land here, and each must
                            // carry a posts array; without it the catch logs and no callback is
                            // made.
                            List<GroupPost> list = JSON.parseArray(response.getJSONArray("posts").toString(), GroupPost.class);
                            // If the reply has no recommendResult the caller gets this empty list,
                            // and if it has no recommendReason the reason stays null.
                            List<GroupPost> posts = new ArrayList<GroupPost>();
                            String reason = null;
                            if (response.has("recommendResult")) {
                                posts = JSON.parseArray(response.getJSONArray("recommendResult").toString(), GroupPost.class);
                            }
                            if (response.has("recommendReason")) {
                                reason = response.getString("recommendReason");
                            }
                            if (response.has("total")) {
                                // For example, a reply with posts, recommendResult and total 12
                                // but no recommendReason calls onSuccess(list, recommended posts,
                                // null, 12).
                                callback.onSuccess(list, posts, reason, response.getInt("total"));
                            } else {
                                callback.onSuccess(list, posts, reason,0);
                            }
                        } catch (Exception exception) {
                            Log.e(LOG_TAG, "JsonObjectRequest onResponse error", exception);
                        }
                    }
                },
                new BaseErrorResponseListener(context) {
                    @Override
                    public boolean shouldShowError() {
                        return callback != null;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures reach the caller as message text, not as the
                        // VolleyError itself.
                        callback.onError(VolleyErrorHelper.getErrorMessage(error, VolleyGroupPostListApi.this.context));
                    }
                });

        CyneFenApplication.getInstance().addRequestWithTag(request, REQUEST_TAG);
    }
}
