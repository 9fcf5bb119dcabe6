/*
 * Reads unread mention comments and marks mentions as read. The list is fetched either from the
 * start or from a cursor built from a comment's mUpdatedAt and mid. Marking read sends the given
 * ids string as mids in a form body. Each call builds its own signed map, with the device type
 * added after sign().
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.group.GroupPostCommentManageApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.model.dto.group.GroupPostCommentListApiVo;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.image.Base64Token;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupUnreadCommentsApi implements GroupPostCommentManageApi {

    private RestApi api = RestClientFactory.createApiService(RestApi.class);

    private interface RestApi {
        //获取未读评论
        @GET("/group/post/mention/unread.json")
        Observable<GroupPostCommentListApiVo> getPostComments(@QueryMap Map<String, String> params);

        //标记已读
        @FormUrlEncoded
        @POST("/group/post/mention/markRead.json")
        Observable<BaseValue> markReadComment(@FieldMap Map<String, String> params);
    }

    @Override
    public Observable<GroupPostCommentListApiVo> getCommentList() {
        // First page: neither a cursor nor a limit is sent.
        SignedUrlBuilder builder = new SignedUrlBuilder();
        builder.addTimestamp().addUid().addResolution();
        Map<String, String> params = builder.sign().addDeviceType().getParams();
        return api.getPostComments(params);
    }

    @Override
    public Observable<GroupPostCommentListApiVo> postComment(GroupPostComment comment) {
        SignedUrlBuilder builder = new SignedUrlBuilder();
        // The cursor is keyed on mUpdatedAt rather than createdAt, with direction 0, and limit is
        // 25. Both are present at signing.
        builder.addTimestamp().addUid().putParam("batch", Base64Token.encodeToken("mUpdatedAt", 0, comment.getmUpdatedAt(), comment.getMid()))
                .putParam("limit", String.valueOf(25));
        // Resolution is added after batch and limit but still before sign(), so the parameter set
        // at signing is the same as in getCommentList plus batch and limit.
        Map<String, String> params = builder.addResolution().sign().addDeviceType().getParams();
        return api.getPostComments(params);
    }

    @Override
    public Observable<BaseValue> deleteComment(String ids) {
        SignedUrlBuilder builder = new SignedUrlBuilder();
        // The ids string is sent unchanged as mids to the mark-read endpoint; the client does no
        // splitting or counting.
        builder.addTimestamp().addUid().putParam("mids", ids);
        Map<String, String> params = builder.addResolution().sign().addDeviceType().getParams();
        return api.markReadComment(params);
    }

}
