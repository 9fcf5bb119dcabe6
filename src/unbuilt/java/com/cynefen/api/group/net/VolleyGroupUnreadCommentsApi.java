package com.cynefen.api.group.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cynefen.CyneFenApplication;
import com.cynefen.api.group.GroupUnreadCommentsApi;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.dto.group.GroupPostComments;
import com.cynefen.helper.ApiSigurnatureHelper;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.PagingHelper;
import com.cynefen.helper.VolleyErrorHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.BaseResponseListener;
import com.cynefen.http.JsonObjectPostRequest;
import com.cynefen.http.StringRequest;
import com.cynefen.logic.UserLogic;
import com.cynefen.utils.ParamsBuilder;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class VolleyGroupUnreadCommentsApi implements GroupUnreadCommentsApi {
    
    private static final String requestTag = VolleyGroupUnreadCommentsApi.class.getCanonicalName();

    Context context = CyneFenApplication.getInstance();
    
    @Override
    public void getUnreadComments(Callback callback) {
        requestUnreadComments(null, callback);
        
    }
    
    @Override
    public void getUnreadCommentsOf(GroupPostComment groupPostComment, Callback callback) {
        requestUnreadComments(groupPostComment, callback);
    }
    
    @Override
    public void markCommentsRead(String mids, final MarkReadCallback callback) {
        String url = ApiUrlHelper.buildApiUrl("/group/post/mention/markRead.json ");
        UserLogic userLogic = CyneFenApplication.getInstance().getLogicHelper().getUserLogic();
        
        String uid = userLogic.getUser2().getUid();
        
        Map<String, String> params = new HashMap<String, String>();
        // 组建uid
        params.put("uid", uid);
        
        // 组建at
        long at = (new DateTime()).getMillis();
        String atStr = Long.valueOf(at).toString();
        params.put("at", atStr);
        
        params.put("mids", mids);
        
        // 组建sig
        String sig = ApiSigurnatureHelper.sign(params, userLogic.getToken());
        params.put("sig", sig);
        
        JsonObjectPostRequest request = new JsonObjectPostRequest(url, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject object) {
                try {
                    if (object.getInt("resultCode") != 200) {
                        callback.onError("resultCode is not 200");
                    } else {
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    callback.onError(e.toString());
                }
            }
        }, new BaseErrorResponseListener(context) {
            @Override
            public void handleError(VolleyError error) {
                super.handleError(error);
                callback.onError(VolleyErrorHelper.getErrorMessage(error, VolleyGroupUnreadCommentsApi.this.context));
            }
        }, params);
        CyneFenApplication.getInstance().addRequestWithTag(request, requestTag);
    }
    
    private void requestUnreadComments(GroupPostComment groupPostComment, final Callback callback) {

        String url = ApiUrlHelper.buildApiUrl("/group/post/mention/unread.json");
        // 构建请求参数
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.setUrl(url).uid().timestamp().resolution();
        
        if (groupPostComment != null) {
            paramsBuilder.param("batch", PagingHelper.encodePagingToken("mUpdatedAt", 0,
                    groupPostComment.getmUpdatedAt(), groupPostComment.getMid())).param("limit", String.valueOf(25L));
        }
        
        paramsBuilder.signed();

        StringRequest request = new StringRequest(Request.Method.GET, paramsBuilder.build(), new BaseResponseListener<String>() {

            @Override
            public boolean shouldDeliver() {
                return callback != null;
            }

            @Override
            public void handleResponse(String response) {
                GroupPostComments comments = com.alibaba.fastjson.JSONObject.parseObject(response, GroupPostComments.class);
                if (comments.resultCode != 200) {
                    callback.onError(comments.failureCause);
                } else {
                    callback.onSuccess(comments);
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
