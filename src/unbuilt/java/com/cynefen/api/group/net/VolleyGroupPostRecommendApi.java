/*
 * Requests the posts recommended for one group post and hands them to the caller's callback.
 * getRecommendedPosts builds a GET URL for the given post id and queues a StringRequest on the
 * application. The anonymous listeners either parse the JSON body or turn a Volley error into a
 * message for the callback.
 */
package com.cynefen.api.group.net;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cynefen.CyneFenApplication;
import com.cynefen.api.group.GroupPostRecommendApi;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.VolleyErrorHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.BaseResponseListener;
import com.cynefen.http.StringRequest;
import com.cynefen.utils.ParamsBuilder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyGroupPostRecommendApi implements GroupPostRecommendApi {

    /**
     * Tag under which every request from this class is queued; it is the same string for all
     * calls.
     */
    public static final String requestTag = VolleyGroupPostRecommendApi.class.getCanonicalName();

    @Override
    public void getRecommendedPosts(String pid, final GroupPostRecommendApi.Callback callback) {
        // 获取Api链接
        String url = ApiUrlHelper.buildApiUrl("/group/post/%s/correlation.json", pid);

        // 构建请求参数
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.setUrl(url).uid().timestamp().resolution().signed();

        StringRequest request = new StringRequest(Request.Method.GET, paramsBuilder.build(), new BaseResponseListener<String>() {

            @Override
            public boolean shouldDeliver() {
                // Returns false when no callback was passed; handleResponse and handleError below
                // call callback without their own null check.
                return callback != null;
            }

            @Override
            public void handleResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A body whose resultCode is anything but 200 counts as a server-side failure,
                    // and its failureCause text goes to onError unchanged.
                    if (jsonObject.getInt("resultCode") != 200) {
                        callback.onError(jsonObject.getString("failureCause"));
                    } else {
                        // fastjson parses the re-serialised posts array into GroupPost objects; an
                        // empty array gives an empty list.
                        List<GroupPost> posts = JSON.parseArray(jsonObject.getJSONArray("posts").toString(), GroupPost.class);
                        callback.onSuccess(posts);
                    }
                } catch (JSONException e) {
                    // A missing key or a non-JSON body ends up here: the stack trace is printed,
                    // and neither onSuccess nor onError is called.
                    e.printStackTrace();
                }
            }

        }, new BaseErrorResponseListener(CyneFenApplication.getInstance()) {
            @Override
            public boolean shouldShowError() {
                return callback != null;
            }

            @Override
            public void handleError(VolleyError error) {
                callback.onError(VolleyErrorHelper.getErrorMessage(error, CyneFenApplication.getInstance()));
            }
        });
        CyneFenApplication.getInstance().addRequestWithTag(request, requestTag);
    }

}
