/*
 * Loads and refreshes the comments of a group post with Volley. Each public method maps to
 * requestComments with a starting comment and two flags. The first page has no start, loading
 * since a comment builds a start from an id and a time, and adding or updating passes the given
 * comment as the start. requestComments signs a GET URL carrying paging, limit and resolution,
 * then parses the string reply into GroupPostComments for the callback.
 */
package com.cynefen.api.group.net;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.cynefen.CyneFenApplication;
import com.cynefen.api.group.GroupCommentsApi;
import com.cynefen.api.group.GroupCommentsApi.Callback;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.dto.group.GroupPostComments;
import com.cynefen.helper.ApiUrlHelper;
import com.cynefen.helper.PagingHelper;
import com.cynefen.helper.VolleyErrorHelper;
import com.cynefen.http.BaseErrorResponseListener;
import com.cynefen.http.BaseResponseListener;
import com.cynefen.http.StringRequest;
import com.cynefen.utils.ParamsBuilder;

public class VolleyGroupCommentsApi implements GroupCommentsApi {

    /**
     * Canonical class name, used as the tag for every queued comments request.
     */
    public static final String TAG = VolleyGroupCommentsApi.class.getCanonicalName();


    @Override
    public void loadComments(String postId, Callback callback) {
        requestComments(null,false,false, postId, callback);
    }

    @Override
    public void loadCommentsSince(String postId, String commentId, long createdAt, Callback callback) {
        // A bare comment with only its id and creation time is enough, because requestComments
        // reads just those two fields.
        GroupPostComment start = new GroupPostComment();
        start.setId(commentId);
        start.setCreatedAt(createdAt);
        requestComments(start, false, true, postId, callback);
    }

    @Override
    public void addComment(GroupPostComment comment, String postId, Callback callback) {
        requestComments(comment,false,false, postId, callback);
    }

    @Override
    public void updateComment(GroupPostComment comment, String postId, Callback callback) {
        // Same as addComment except pickVisible is true, which turns the third value in the paging
        // token from 0 into 1.
        requestComments(comment,true,false, postId, callback);
    }

    /**
     * A null start means no batch token is sent; pickVisible and includeStart only shape the batch
     * and includeBoundary parameters.
     */
    private void requestComments(GroupPostComment start, boolean pickVisible, boolean includeStart, String postId, final Callback callback) {
        String path = ApiUrlHelper.formatApiUrl("/group/post/%s/comment.json", postId);

        ParamsBuilder builder = new ParamsBuilder()
                .setUrl(path)
                .uid()
                .timestamp()
                .resolution();

        if (start != null) {
            // The token is keyed on createdAt with page 1. For example, updating comment "c9"
            // created at 1000 encodes ("createdAt", 1, 1, 1000, "c9").
            String paging = PagingHelper.encodePagingTokenWithPage("createdAt", 1, pickVisible ? 1 : 0, start.getCreatedAt(), start.getId());
            builder.param("batch", paging);
        }

        // includeBoundary is set only by loadCommentsSince; the other calls omit the parameter.
        if (includeStart) {
            builder.param("includeBoundary", String.valueOf(true));
        }

        builder.param("limit", String.valueOf(25L));

        // signed() comes after every param so that the signature is made with all of them in
        // place; keep any new params above it.
        builder.signed();

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                builder.build(), new BaseResponseListener<String>() {

            @Override
            public boolean shouldDeliver() {
                return callback != null;
            }

            @Override
            public void onResponse(String response) {

                GroupPostComments comments = JSONObject.parseObject(response, GroupPostComments.class);

                // A non-200 resultCode passes the server's failureCause to onError.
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
            public void onErrorResponse(VolleyError error) {
                callback.onError(VolleyErrorHelper.getErrorMessage(error, CyneFenApplication.getInstance()));
            }
        });
        CyneFenApplication.getInstance().addRequestWithTag(stringRequest, VolleyGroupCommentsApi.TAG);
    }

}
