/*
 * Fetches one group's details with Volley. The group id and context are fixed at construction, and
 * getGroupInfo builds a signed GET URL for that group and queues a JSON request under a class-wide
 * tag. The response listener sorts replies three ways: resultCode 404 or 400 reports the group as
 * empty, and 200 is parsed into a Group. Any other code, a missing resultCode or a network failure
 * becomes an error string.
 */
package com.cynefen.api.group.net;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cynefen.CyneFenApplication;
import com.cynefen.api.group.GroupInfoApi;
import com.cynefen.api.group.GroupInfoApi.Callback;
import com.cynefen.dto.User;
import com.cynefen.dto.group.Group;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.DensityHelper;
import com.cynefen.helper.VolleyErrorHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.BaseResponseListener;
import com.cynefen.http.JsonObjectRequestExtend;
import com.cynefen.logic.UserLogic;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyGroupInfoApi implements GroupInfoApi {

    /**
     * TAG names log lines; REQUEST_TAG has the same value and labels queued requests from every
     * instance.
     */
    static final String TAG = VolleyGroupInfoApi.class.getSimpleName();

    private static final String REQUEST_TAG = VolleyGroupInfoApi.class.getSimpleName();

    private String groupId;

    /**
     * Passed to the error listener and used to word network error messages.
     */
    Context context;

    public VolleyGroupInfoApi(String groupId,Context context) {
        this.groupId = groupId;
        this.context= context;

    }

    @Override
    public void getGroupInfo(final Callback callback) {

        requestGroupInfo(callback);
    }

    /**
     * Signs uid, at (current time in milliseconds) and resolution from DensityHelper with the
     * user's token, then appends all four, sig last, as query parameters to the group's URL. For
     * example, group "g1" uses the "/group/g1.json" path.
     */
    private String buildRequestUrl(String groupId) {
        UserLogic userLogic = CyneFenApplication.getInstance().getLogicHelper().getUser();
        String apiUrl = ApiUrlHelper.formatApiUrl("/group/%s.json", groupId);
        Map<String, String> params = new HashMap<String, String>();
        User user = userLogic.getUser2();
        Long timestamp = new DateTime().getMillis();
        String resolution = DensityHelper.getDensityName();
        params.put("uid", user.getUid());
        params.put("at", timestamp.toString());
        params.put("resolution", resolution);
        // sig is computed before it is put, so it covers only uid, at and resolution.
        params.put("sig", ApiSigurnatureHelper.sign(params, userLogic.getToken()));

        // Build the request url
        Uri.Builder builder = Uri.parse(apiUrl).buildUpon();
        builder.appendQueryParameter("at", params.get("at"));
        builder.appendQueryParameter("uid", params.get("uid"));
        builder.appendQueryParameter("resolution", params.get("resolution"));
        builder.appendQueryParameter("sig", params.get("sig"));
        return builder.toString();
    }

    private void requestGroupInfo(final Callback callback) {

        JsonObjectRequestExtend request = new JsonObjectRequestExtend(
                Request.Method.GET, buildRequestUrl(groupId), null,
                new BaseResponseListener<JSONObject>() {

                    @Override
                    public boolean shouldDeliver() {
                        // No callback means nothing to deliver to, and onResponse itself does not
                        // check for null.
                        return callback != null;
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Both 404 and 400 count as no such group and go to onEmpty rather
                            // than onError.
                            if (response.getInt("resultCode") == 404 || response.getInt("resultCode") == 400) {
                                callback.onEmpty();
                            } else if (response.getInt("resultCode") != 200) {
                                callback.onError("resultCode is " + response.getInt("resultCode"));
                            } else {
                                // The whole reply, resultCode included, is parsed by fastjson into
                                // Group, so Group's fields map to top-level keys.
                                Group groupInfo = JSON.parseObject(response.toString(), Group.class);
                                callback.onSuccess(groupInfo);
                            }
                        } catch (JSONException e) {
                            // A missing resultCode is logged and reported to the callback as an
                            // error.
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
                        // Volley failures are turned into a message using the stored context.
                        callback.onError(VolleyErrorHelper.getErrorMessage(error, context));
                    }
                });

        CyneFenApplication.getInstance().addRequestWithTag(request, REQUEST_TAG);
    }
}
