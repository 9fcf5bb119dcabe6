/*
 * Builds signed GET URLs for the group post comment search endpoint, sends them through the app's
 * Volley queue and parses each reply's comments array into GroupPostComment objects. Both public
 * methods build their URL with buildSearchUrl. searchComments fixes skip at 0 and hands the reply
 * to requestSearch, which also reads optional recommended posts and a reason. getCommentsPage
 * takes a skip from the caller and uses requestComments, which returns only the comments and a
 * total. Each request reports back through the callback passed in, and both request methods queue
 * under the same tag.
 */
package com.cynefen.api.group.net;

import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.cynefen.CyneFenApplication;
import com.cynefen.api.group.GroupPostCommentListApi;
import com.cynefen.api.group.GroupPostCommentListApi.Callback;
import com.cynefen.api.group.GroupPostCommentListApi.SearchCallback;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.DensityHelper;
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

public class VolleyGroupPostCommentListApi implements GroupPostCommentListApi{

    /**
     * Tag for the Log.e calls made when a reply cannot be parsed.
     */
    static final String LOG_TAG = VolleyGroupPostCommentListApi.class.getSimpleName();

    /**
     * Every request this class sends, search or page, is queued under this one tag.
     */
    private static final String REQUEST_TAG = VolleyGroupPostCommentListApi.class.getSimpleName();

    @Override
    public void searchComments(String keyword, SearchCallback callback) {
        // Skip is fixed at 0 here, so later windows of results must be asked for through
        // getCommentsPage.
        final String url = buildSearchUrl(keyword, 0);
        requestSearch(url, callback);
    }

    @Override
    public void getCommentsPage(String keyword, int skip, Callback callback) {
        // The URL is the same as in searchComments apart from skip, so skip 25 gives skip=25 next
        // to limit=25. The reply goes to requestComments, which ignores any recommendation fields.
        final String url = buildSearchUrl(keyword, skip);
        requestComments(url, callback);
    }


    private String buildSearchUrl(String keyword, int skip) {
        // The user logic supplies both the uid and the token used as the signing key. getUser2()
        // is dereferenced without a check, so a user object must exist before this runs.
        UserLogic userLogic = CyneFenApplication.getInstance().getLogicHelper().getUserLogic();
        String baseUrl = ApiUrlHelper.buildApiUrl("/group/post/comment/search.json");
        Map<String, String> params = new HashMap<String, String>();
        params.put("skip", String.valueOf(skip));
        // Page size is fixed at 25 and sent as the string "25".
        params.put("limit", String.valueOf(25L));
        // Current time in milliseconds, so each URL gets a fresh at value and therefore a
        // different sig.
        params.put("at", Long.valueOf(new DateTime().getMillis()).toString());
        String accessToken = userLogic.getToken();
        params.put("uid", userLogic.getUser2().getUid());
        params.put("keyword", keyword);
        params.put("resolution", DensityHelper.getDensityName());
        // Signing happens once every other parameter is in the map and before sig is added. The
        // signature therefore covers skip, limit, at, uid, keyword and resolution, but not itself.
        String sig = ApiSigurnatureHelper.sign(params, accessToken);
        params.put("sig", sig);
        // Each query value is read back from params, so the URL carries exactly the values that
        // were signed. A new query parameter is covered only if it is put in the map before sign
        // is called.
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

    private void requestComments(String url, final Callback callback) {
        // Method 0 is Volley's GET with a null body, so every parameter travels in the URL.
        final JsonObjectRequestExtend request = new JsonObjectRequestExtend(0, url, null,
                new BaseResponseListener<JSONObject>() {

                    @Override
                    public boolean shouldDeliver() {
                        // False when no callback was passed; onResponse below calls callback
                        // without a null check of its own.
                        return callback != null;
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A reply without a "comments" array throws here, and the catch logs
                            // it and reports it through onError. Exceptions thrown from onSuccess
                            // are handled the same way.
                            List<GroupPostComment> list = JSON.parseArray(response.getJSONArray("comments").toString(), GroupPostComment.class);
                            // A reply without a total field reports 0 next to whatever list was
                            // parsed.
                            if (response.has("total")) {
                                callback.onSuccess(list, response.getInt("total"));
                            }else {
                                callback.onSuccess(list, 0);
                            }
                        } catch (Exception exception) {
                            Log.e(LOG_TAG, "JsonObjectRequest onResponse error", exception);
                            // A parse failure is wrapped in a VolleyError so the same helper that
                            // handles network errors turns it into a message.
                            callback.onError(VolleyErrorHelper.getErrorMessage(new VolleyError(exception), CyneFenApplication.getInstance()));
                        }
                    }
                },
                new BaseErrorResponseListener(CyneFenApplication.getInstance()) {
                    @Override
                    public boolean shouldShowError() {
                        // False when no callback was passed, since onErrorResponse calls it
                        // directly.
                        return callback != null;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures reach the caller as message text from
                        // VolleyErrorHelper, not as the VolleyError itself.
                        callback.onError(VolleyErrorHelper.getErrorMessage(error, CyneFenApplication.getInstance()));
                    }
                });

        // The request is only handed to the queue here; both listeners run later, when Volley
        // delivers the reply or the error.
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
                            // A missing comments array throws at this point and ends in onError,
                            // before any recommendation field is read.
                            List<GroupPostComment> list = JSON.parseArray(response.getJSONArray("comments").toString(), GroupPostComment.class);
                            // If the reply has no recommendResult the caller gets this empty list
                            // rather than null, and if it has no recommendReason the reason stays
                            // null.
                            List<GroupPost> posts = new ArrayList<GroupPost>();
                            String reason = null;
                            if (response.has("recommendResult")) {
                                posts = JSON.parseArray(response.getJSONArray("recommendResult").toString(), GroupPost.class);
                            }
                            if (response.has("recommendReason")) {
                                reason = response.getString("recommendReason");
                            }
                            if (response.has("total")) {
                                // For example, a reply holding a comments array and total 40 but
                                // no recommendation fields calls onSuccess(list, empty list, null,
                                // 40).
                                callback.onSuccess(list, posts, reason, response.getInt("total"));
                            } else {
                                callback.onSuccess(list, posts, reason,0);
                            }
                        } catch (Exception exception) {
                            Log.e(LOG_TAG, "JsonObjectRequest onResponse error", exception);
                            // Parse errors in search replies are reported through onError in the
                            // same way as in requestComments.
                            callback.onError(VolleyErrorHelper.getErrorMessage(new VolleyError(exception), CyneFenApplication.getInstance()));
                        }
                    }
                },
                new BaseErrorResponseListener(CyneFenApplication.getInstance()) {
                    @Override
                    public boolean shouldShowError() {
                        return callback != null;
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(VolleyErrorHelper.getErrorMessage(error, CyneFenApplication.getInstance()));
                    }
                });

        CyneFenApplication.getInstance().addRequestWithTag(request, REQUEST_TAG);
    }
}
