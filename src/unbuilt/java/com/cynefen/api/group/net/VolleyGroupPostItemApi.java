/*
 * Sends signed POST requests about a single group post and reports either a bare success or an
 * error message. loadPostItem posts to the like path, likePostItem to the favorite path and
 * unlikePostItem to the comment markRead path, each with the pid filled into the path. All three
 * go through sendPost, which signs uid and at with the user's token and counts a reply as success
 * only when its resultCode is 200.
 */
package com.cynefen.api.group.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cynefen.CyneFenApplication;
import com.cynefen.api.group.GroupPostItemApi;
import com.cynefen.api.group.GroupPostItemApi.Callback;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.VolleyErrorHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.logic.UserLogic;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class VolleyGroupPostItemApi implements GroupPostItemApi{

    /**
     * Both tags take the simple name of VolleyGroupPostListApi, so these requests are logged and
     * queued under the same tag as that class's requests.
     */
    static final String LOG_TAG = VolleyGroupPostListApi.class.getSimpleName();

    private static final String REQUEST_TAG = VolleyGroupPostListApi.class.getSimpleName();

    /**
     * Application instance read once when this object is built; the error listener and its message
     * lookup use it.
     */
    Context context = CyneFenApplication.getInstance();

    @Override
    public void loadPostItem(String pid, Callback callback) {
        sendPost(buildLikeUrl(pid), callback);
    }

    @Override
    public void likePostItem(String pid, Callback callback) {
        sendPost(buildFavoriteUrl(pid), callback);
    }

    @Override
    public void unlikePostItem(String pid, Callback callback) {
        sendPost(buildMarkReadUrl(pid), callback);
    }

    private String buildLikeUrl(String pid) {
        // formatApiUrl fills the pid into %s, so pid p1 gives the path /group/post/p1/like.json.
        return ApiUrlHelper.formatApiUrl("/group/post/%s/like.json", pid);
    }

    private String buildFavoriteUrl(String pid) {
        return ApiUrlHelper.formatApiUrl("/group/post/%s/favorite.json", pid);
    }

    private String buildMarkReadUrl(String pid) {
        return ApiUrlHelper.formatApiUrl("/group/post/%s/comment/markRead.json", pid);
    }

    private void sendPost(String url, final Callback callback) {
        UserLogic logic = CyneFenApplication.getInstance().getLogicHelper().getUserLogic();
        Map<String, String> params = new HashMap<String, String>();
        String uid = logic.getUser2().getUid();
        String accessToken = logic.getToken();
        params.put("uid", uid);
        params.put("at", Long.valueOf(new DateTime().c()).toString());
        // The signature covers only uid and at. sig is added afterwards, and the whole map is then
        // passed to JsonObjectPostRequest as the request's parameters.
        String sig = ApiSigurnatureHelper.sign(params, accessToken);
        params.put("sig", sig);

        final JsonObjectPostRequest request = new JsonObjectPostRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(LOG_TAG, "onResponse : " + response);
                        try {
                            // getInt throws if resultCode is missing or not numeric. That case
                            // lands in the catch, which only logs, so the callback receives
                            // neither onSuccess nor onError.
                            if (response.getInt("resultCode") != 200) {
                                callback.onError("resultCode is not 200");
                            }else {
                                callback.onSuccess();
                            }
                        } catch (Exception exception) {
                            Log.e(LOG_TAG, "JsonObjectRequest onResponse error", exception);
                        }
                    }
                },
                new BaseErrorResponseListener(context) {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The base listener's own handling runs first, then the callback receives
                        // the message text.
                        super.onErrorResponse(error);
                        callback.onError(VolleyErrorHelper.getErrorMessage(error, VolleyGroupPostItemApi.this.context));
                    }
                }, params);

        CyneFenApplication.getInstance().addRequestWithTag(request, REQUEST_TAG);
    }
}
