/*
 * Loads one page of comments for a group post, 25 at a time, from /group/post/{pid}/comment.json.
 * Each public method maps its arguments onto buildCommentQuery, which adds a cursor taken from a
 * boundary comment, an optional flag to include that boundary, and the page size, and then signs.
 * getCommentsAfter builds a throwaway comment holding only an id and a timestamp, so it can share
 * the cursor path with the methods that already hold a comment.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.mvp.model.dto.group.GroupPostComment;
import com.cynefen.mvp.model.dto.group.GroupPostCommentListApiVo;
import com.cynefen.mvp.model.api.group.GroupPostCommentListApi;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.net.request.ParamEncoder;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupCommentsApi implements GroupPostCommentListApi {

    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<GroupPostCommentListApiVo> getComments(String postId) {
        // With no boundary, no batch cursor is sent at all.
        return buildCommentQuery(null, false, false, postId);
    }

    @Override
    public Observable<GroupPostCommentListApiVo> getCommentsAfter(String postId, String cid, long createdAt) {
        GroupPostComment comment = new GroupPostComment();
        comment.setId(cid);
        comment.setCreatedAt(createdAt);
        // includeBoundary true adds includeBoundary=true to the query, while reverse stays false,
        // the same direction getOlderComments uses.
        return buildCommentQuery(comment, false, true, postId);
    }

    @Override
    public Observable<GroupPostCommentListApiVo> getOlderComments(GroupPostComment oldestComment, String postId) {
        return buildCommentQuery(oldestComment, false, false, postId);
    }

    @Override
    public Observable<GroupPostCommentListApiVo> getNewerComments(GroupPostComment latestComment, String postId) {
        // Only this method sets reverse, which changes the direction argument of the cursor from 0
        // to 1.
        return buildCommentQuery(latestComment, true, false, postId);
    }

    private Observable<GroupPostCommentListApiVo> buildCommentQuery(GroupPostComment boundary, boolean reverse, boolean includeBoundary, String postId) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .withUserParams().withBaseParams().withClientParams();

        // paging cursor taken from the boundary comment
        if (boundary != null) {
            // The boundary must have its createdAt and id set. For example, reverse true with a
            // boundary created at 500 with id c9 calls encodeParamsWithSeq("createdAt", 1, 1, 500,
            // "c9").
            builder.put("batch", ParamEncoder.encodeParamsWithSeq("createdAt", 1, reverse ? 1 : 0, boundary.getCreatedAt(), boundary.getId()));
        }

        if (includeBoundary) {
            builder.put("includeBoundary", String.valueOf(true));
        }

        // The page size is sent as the string "25" and is put before sign(), like the cursor and
        // the flag.
        builder.put("limit", String.valueOf(25L));

        builder.sign();

        return restApi.fetchPostCommentsFrom(postId, builder.build());
    }

    interface RestApi {
        @GET("/group/post/{pid}/comment.json")
        Observable<GroupPostCommentListApiVo> fetchPostCommentsFrom(@Path("pid") String postId, @QueryMap Map<String, String> requestBuilder);
    }
}
