/*
 * Loads and pages a post's comments. Every public method funnels into queryComments, which builds
 * a signed query from an optional reference comment and two flags, then calls the single comment
 * endpoint for the given post id. The reference comment's creation time and id become an encoded
 * batch cursor; with no reference comment, no cursor is sent.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.group.GroupPostCommentApi;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.model.dto.group.GroupPostCommentListApiVo;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.image.Base64Token;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupCommentsApi implements GroupPostCommentApi {

    private interface RestApi {
        @GET("/group/post/{pid}/comment.json")
        Observable<GroupPostCommentListApiVo> fetchPostCommentsFrom(@Path("pid") String pid, @QueryMap Map<String, String> params);
    }

    private RestApi api = RestClientFactory.createApiService(RestApi.class);

    @Override
    public Observable<GroupPostCommentListApiVo> getPostComments(String pid) {
        // With no reference comment, queryComments sends no batch parameter at all.
        return queryComments(null, false, false, pid);
    }

    @Override
    public Observable<GroupPostCommentListApiVo> getCommentsAfter(String pid, String mid, long mUpdatedAt) {
        // A throwaway comment carries only the id and timestamp needed for the cursor; mUpdatedAt
        // is stored as its creation time.
        GroupPostComment refComment = new GroupPostComment();
        refComment.setId(mid);
        refComment.setCreatedAt(mUpdatedAt);
        // This is the only path that sends includeBoundary=true.
        return queryComments(refComment, false, true, pid);
    }

    @Override
    public Observable<GroupPostCommentListApiVo> addComment(GroupPostComment comment, String pid) {
        return queryComments(comment, false, false, pid);
    }

    @Override
    public Observable<GroupPostCommentListApiVo> updateComment(GroupPostComment comment, String pid) {
        // Differs from addComment only in reverse being true, which sets the token's direction
        // argument to 1 instead of 0.
        return queryComments(comment, true, false, pid);
    }

    private Observable<GroupPostCommentListApiVo> queryComments(GroupPostComment refComment, boolean reverse, boolean includeBoundary, String pid) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder();
        signedUrlBuilder.addUid().addTimestamp().addResolution();
        if (refComment != null) {
            // The token carries the field name createdAt, the constant 1, the direction (1 when
            // reverse, else 0), the timestamp and the id. For example, reverse=true with createdAt
            // 1000 and id "c9" calls encodeTokenWithId("createdAt", 1, 1, 1000, "c9"). A null
            // refComment never reaches this line.
            String batch = Base64Token.encodeTokenWithId("createdAt", 1, reverse ? 1 : 0, refComment.getCreatedAt(), refComment.getId());
            signedUrlBuilder.putParam("batch", batch);
        }
        if (includeBoundary) {
            signedUrlBuilder.putParam("includeBoundary", String.valueOf(true));
        }
        // Page size is fixed at 25, and batch, includeBoundary and limit are all put in before
        // sign(). No device type parameter is added to this request.
        signedUrlBuilder.putParam("limit", String.valueOf(25));
        Map<String, String> params = signedUrlBuilder.sign().getParams();
        return api.fetchPostCommentsFrom(pid, params);
    }
}
