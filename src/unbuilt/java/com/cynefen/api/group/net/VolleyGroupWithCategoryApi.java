/*
 * Loads the groups arranged by category and hands them to a callback as one flat list.
 * getGroupsWithCategory queues a GET built by buildRequestUrl. The response listener walks each
 * category entry and attaches the parsed category to every group beneath it. Server, parse and
 * network failures all end in onError with a message from VolleyErrorHelper.
 */
package com.cynefen.api.group.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cynefen.CyneFenApplication;
import com.cynefen.api.group.GroupWithCategoryListApi;
import com.cynefen.dto.group.Group;
import com.cynefen.dto.group.GroupCategory;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.VolleyErrorHelper;
import com.cynefen.helper.job.JobJSONHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.BaseResponseListener;
import com.cynefen.http.JsonObjectRequestExtend;
import com.cynefen.utils.ParamsBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VolleyGroupWithCategoryApi implements GroupWithCategoryListApi {

    static final String logTag = VolleyGroupWithCategoryApi.class.getSimpleName();

    private static final String requestTag = VolleyGroupWithCategoryApi.class.getSimpleName();

    Context context = CyneFenApplication.getInstance();

    @Override
    public void getGroupsWithCategory(final Callback callback) {

        JsonObjectRequestExtend request = new JsonObjectRequestExtend(Request.Method.GET, buildRequestUrl(), null, new BaseResponseListener<JSONObject>() {

            @Override
            public boolean shouldDeliver() {
                return callback != null;
            }

            @Override
            public void handleResponse(JSONObject response) {
                try {
                    // A resultCode other than 200 marks a server-side failure; its failureCause is
                    // converted by VolleyErrorHelper before it reaches onError.
                    if (response.getInt("resultCode") != 200) {
                        callback.onError(VolleyErrorHelper.getErrorMessage(response.getString("failureCause"), VolleyGroupWithCategoryApi.this.context));
                    } else {
                        List<Group> groups = new ArrayList<Group>();
                        // 从服务器获取的JSON数据中 提取出数据组数列表
                        JSONArray groupsWithCategoryJSONArray = response.getJSONArray("groupWithCategory");
                        // Categories and their groups are flattened in the order the server sends
                        // them. For example, a first category with groups a and b and a second
                        // with c gives [a, b, c], where a and b share one category object.
                        for (int i = 0; i < groupsWithCategoryJSONArray.length(); i++) {
                            JSONObject groupsWithCategoryJSONObject = groupsWithCategoryJSONArray.getJSONObject(i);

                            // 从服务器获取的JSON数据中 提取出每个类别对象
                            GroupCategory category = JobJSONHelper.parseGroupCategory(groupsWithCategoryJSONObject.getJSONObject("category"));
                            // 从服务器获取的JSON数据中 提取出每个类别中的组数 列表
                            JSONArray groupsJSONArray = groupsWithCategoryJSONObject.getJSONArray("groups");

                            for (int j = 0; j < groupsJSONArray.length(); j++) {
                                JSONObject groupJSONObject = groupsJSONArray.getJSONObject(j);

                                // 从服务器获取的JSON数据中 提取出每个小组对象
                                Group group = JobJSONHelper.parseGroup(groupJSONObject);

                                // The same GroupCategory instance is set on every group of that
                                // category, so changing it through one group changes it for the
                                // others.
                                group.setCategory(category);
                                groups.add(group);
                            }
                        }
                        // An empty groupWithCategory array, or categories with no groups, gives
                        // onSuccess an empty list rather than an error.
                        callback.onSuccess(groups);
                    }
                } catch (Exception e) {
                    Log.e(logTag, "JsonObjectRequest onResponse error", e);
                    callback.onError(VolleyErrorHelper.getErrorMessage(new VolleyError(e), VolleyGroupWithCategoryApi.this.context));
                }
            }
        }, new BaseErrorResponseListener(context) {
            @Override
            public boolean shouldShowError() {
                // Returns false when there is no callback; handleError would otherwise call
                // onError on null.
                return callback != null;
            }

            @Override
            public void handleError(VolleyError error) {
                callback.onError(VolleyErrorHelper.getErrorMessage(error, VolleyGroupWithCategoryApi.this.context));
            }
        });
        CyneFenApplication.getInstance().addRequestWithTag(request, requestTag);
    }

    private String buildRequestUrl() {
        CyneFenApplication.getInstance().getLogicHelper().getUserLogic();

        // URL
        String url = ApiUrlHelper.buildApiUrl("/group/mine.json");

        ParamsBuilder builder = new ParamsBuilder();
        // The query is built through the builder chain, and build() returns the complete URL that
        // the request uses.
        builder.setUrl(url).uid().timestamp().resolution().signed();

        return builder.build();
    }

}
