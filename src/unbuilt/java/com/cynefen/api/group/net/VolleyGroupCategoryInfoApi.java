/*
 * Fetches the list of group categories with Volley. getCategoryInfo builds a signed GET URL, wraps
 * it in a JSON request whose listeners convert the reply, and hands the request to the application
 * object with a tag. A reply with resultCode 200 becomes a list of GroupCategory parsed from its
 * categories array. Any other code, a malformed reply or a network failure reaches the callback as
 * an error string.
 */
package com.cynefen.api.group.net;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cynefen.CyneFenApplication;
import com.cynefen.api.group.GroupCategoryInfoApi;
import com.cynefen.api.group.GroupCategoryInfoApi.Callback;
import com.cynefen.dto.User;
import com.cynefen.dto.group.GroupCategory;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.DensityHelper;
import com.cynefen.helper.VolleyErrorHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.BaseResponseListener;
import com.cynefen.http.JsonObjectRequestExtend;
import com.cynefen.logic.UserLogic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyGroupCategoryInfoApi implements GroupCategoryInfoApi {
    /**
     * TAG names log lines; REQUEST_TAG has the same value but labels queued requests from every
     * instance.
     */
    static final String TAG = VolleyGroupCategoryInfoApi.class.getSimpleName();
    private static final String REQUEST_TAG = VolleyGroupCategoryInfoApi.class.getSimpleName();
    /**
     * Context used by the error listener and to word network error messages.
     */
    Context context;
    public VolleyGroupCategoryInfoApi(Context context) {
       this.context=context;
    }

    @Override
    public void getCategoryInfo(final Callback callback) {
        JsonObjectRequestExtend request = new JsonObjectRequestExtend(
                Request.Method.GET, buildRequestUrl(), null,
                new BaseResponseListener<JSONObject>() {
                    @Override
                    public boolean shouldDeliver() {
                        // Reports no delivery when no callback was passed, since onResponse calls
                        // it without a null check.
                        return callback != null;
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A non-200 code such as 500 becomes the error "resultCode is 500".
                            // getInt throws JSONException if resultCode is missing or not numeric,
                            // and the catch below turns that into an error.
                            if (response.getInt("resultCode") != 200) {
                                callback.onError("resultCode is " + response.getInt("resultCode"));
                            } else {
                                // The categories array is turned back into text and parsed by
                                // fastjson into GroupCategory objects; a missing array also ends
                                // in the catch.
                                List<GroupCategory> categories = JSON.parseArray(response.getJSONArray("categories").toString(), GroupCategory.class);
                                callback.onSuccess(categories);
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "JsonObjectRequest onResponse error", e);
                            callback.onError(e.getMessage());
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
                        // Network and HTTP failures are turned into a readable message with the
                        // stored context before reaching the callback.
                        callback.onError(VolleyErrorHelper.getErrorMessage(error, context));
                    }
                });

        CyneFenApplication.getInstance().addRequestWithTag(request, REQUEST_TAG);
    }
    /**
     * The signature is computed over uid, at (current time in milliseconds) and resolution from
     * DensityHelper, using the user's token. All four values are then appended as query
     * parameters.
     */
    private String buildRequestUrl() {
        UserLogic userLogic = CyneFenApplication.getInstance().getLogicHelper().getUser();
        String apiUrl = ApiUrlHelper.buildApiUrl("/group/category.json");
        Map<String, String> params = new HashMap<String, String>();
        User user = userLogic.getUser2();
        Long timestamp = new DateTime().getMillis();
        String resolution = DensityHelper.getDensityName();
        params.put("uid", user.getUid());
        params.put("at", timestamp.toString());
        params.put("resolution", resolution);
        params.put("sig", ApiSigurnatureHelper.sign(params, userLogic.getToken()));

        // Build the request url
        Uri.Builder builder = Uri.parse(apiUrl).buildUpon();
        builder.appendQueryParameter("at", params.get("at"));
        builder.appendQueryParameter("uid", params.get("uid"));
        builder.appendQueryParameter("resolution", params.get("resolution"));
        builder.appendQueryParameter("sig", params.get("sig"));
        return builder.toString();
    }
}
