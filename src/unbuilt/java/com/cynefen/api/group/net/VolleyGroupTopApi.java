/*
 * Fetches a page of group posts for the signed-in user and passes them to a callback. The two
 * public methods differ only in the start post. buildRequestUrl turns that post into signed query
 * parameters, and requestPosts issues the GET and turns either the parsed posts or any failure
 * into a callback call. Building the URL reads the current user through UserLogic and the clock,
 * so a user with a uid must be available whenever either method runs.
 */
package com.cynefen.api.group.net;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cynefen.CyneFenApplication;
import com.cynefen.api.group.GroupTopApi;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class VolleyGroupTopApi implements GroupTopApi {

    static final String logTag = VolleyGroupTopApi.class.getSimpleName();

    private static final String requestTag = VolleyGroupTopApi.class.getSimpleName();

    /**
     * Application context used for error messages; as the application instance, it outlives any
     * screen that started a request.
     */
    Context context = CyneFenApplication.getInstance();

    @Override
    public void getTopPosts(final Callback callback) {
        
        // With no start post there is no batch parameter, so this asks for the first page.
        String url = buildRequestUrl(null);
        
        requestPosts(url, callback);
        
    }

    @Override
    public void setTopPost(GroupPost startPost, GroupTopApi.Callback callback) {
        // With a start post, the URL carries a batch token built from that post's createdAt and
        // pid.
        String url = buildRequestUrl(startPost);
        requestPosts(url, callback);
    }

    private void requestPosts(String url,final GroupTopApi.Callback callback) {
        JsonObjectRequestExtend request = new JsonObjectRequestExtend(Request.Method.GET, url, null, new BaseResponseListener<JSONObject>() {

            @Override
            public boolean shouldDeliver() {
                return callback != null;
            }

            @Override
            public void handleResponse(JSONObject response) {
                try {
                    List<GroupPost> posts = JSON.parseArray(response.getJSONArray("posts").toString(), GroupPost.class);
                    callback.onSuccess(posts);
                } catch (Exception e) {
                    Log.e(logTag, "onResponse error", e);
                    // Any failure while reading the body, such as a missing posts key, is wrapped
                    // in a VolleyError, so the caller gets the same kind of message as for a
                    // network error.
                    callback.onError(VolleyErrorHelper.getErrorMessage(new VolleyError(e), VolleyGroupTopApi.this.context));
                }
            }
        }, new BaseErrorResponseListener(context) {
            @Override
            public boolean shouldShowError() {
                return callback != null;
            }

            @Override
            public void handleError(VolleyError error) {
                callback.onError(VolleyErrorHelper.getErrorMessage(error, VolleyGroupTopApi.this.context));
            }
        });
        CyneFenApplication.getInstance().addRequestWithTag(request, requestTag);
    }

    private String buildRequestUrl(GroupPost startPost) {
        UserLogic userLogic = CyneFenApplication.getInstance().getLogicHelper().getUserLogic();
        
        // URL
        String url = ApiUrlHelper.buildApiUrl("/group/mine/post.json");
        
        Map<String, String> serverParams = new HashMap<String, String>();
        
        // Current time in milliseconds, sent as at and included in the signature, so two URLs
        // built at different instants differ in both at and sig.
        long at = (new DateTime()).getMillis();
        serverParams.put("at", Long.valueOf(at).toString());
        
        // Token
        String token = userLogic.getToken();
        
        serverParams.put("uid", userLogic.getUser2().getUid());
        
        if (startPost != null) {
            // The token combines the sort field name createdAt, the start post's creation time and
            // its pid.
            String batch = PagingHelper.encodePagingToken("createdAt", 0, startPost.getCreatedAt(), startPost.getPid());
            serverParams.put("batch", batch);
        }
        
        // The page size is fixed at 25; String.valueOf(25L) yields "25".
        serverParams.put("limit", String.valueOf(25L));
        
        String resolution = DensityHelper.computeDensityName();
        serverParams.put("resolution", resolution);
        
        // 签名
        String sig = ApiSigurnatureHelper.sign(serverParams, token);
        serverParams.put("sig", sig);
        
        // Parameters are appended one by one rather than by iterating the HashMap, which gives a
        // fixed order: at, uid, sig, resolution, batch if any, limit. appendQueryParameter encodes
        // each value.
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        uriBuilder.appendQueryParameter("at", serverParams.get("at"));
        uriBuilder.appendQueryParameter("uid", serverParams.get("uid"));
        uriBuilder.appendQueryParameter("sig", serverParams.get("sig"));
        uriBuilder.appendQueryParameter("resolution", serverParams.get("resolution"));
        if (startPost != null) {
            uriBuilder.appendQueryParameter("batch", serverParams.get("batch"));
        }
        
        uriBuilder.appendQueryParameter("limit", serverParams.get("limit"));
        return uriBuilder.toString();
    }

}
