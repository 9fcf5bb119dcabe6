package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.net.request.ParamEncoder;
import com.cynefen.mvp.model.api.group.GroupPostCommentManageApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mvp.model.dto.group.GroupPostComment;
import com.cynefen.mvp.model.dto.group.GroupPostCommentListApiVo;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;
import rx.Observable;

/**
 * Lists comments that mention the user and marks them read. Both calls go under
 * /group/post/mention/.
 */
public class RetrofitGroupUnreadCommentsApi implements GroupPostCommentManageApi {

    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    /**
     * 获取未读评论
     */
    @Override
    public Observable<GroupPostCommentListApiVo> fetchUnreadComments() {
        // The first page puts no limit while later pages ask for 25, so page sizes can differ.
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().addTimestamp().addUid().addResolution().addSignature();
        return restApi.getPostComments(urlBuilder.getParams());
    }

    /**
     * 获取下一批未读评论
     *
     * @param comment 当前评论
     */
    @Override
    public Observable<GroupPostCommentListApiVo> fetchUnreadCommentsBatch(GroupPostComment comment) {
        // Pages by mUpdatedAt rather than createdAt. The comment must not be null, since its
        // update time and mid form the cursor with batch number 0.
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder()
                .addTimestamp().addUid()
                .put("batch", ParamEncoder.encodeParams("mUpdatedAt", 0, comment.getmUpdatedAt(), comment.getMid()))
                .put("limit", String.valueOf(25))
                .addResolution().addSignature();
        return restApi.getPostComments(urlBuilder.getParams());
    }

    /**
     * 标记为已读
     *
     * @param ids 评论的ids
     */
    @Override
    public Observable<BaseValue> markCommentsRead(String ids) {
        // ids is sent unchanged as one "mids" value, so several ids must already be joined into a
        // single string.
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder()
                .addTimestamp().addUid()
                .put("mids", ids)
                .addResolution().addSignature();
        // Sent as form fields in a POST body rather than as a query string.
        return restApi.markReadComment(urlBuilder.getParams());
    }

    interface RestApi {

        /**
         * 获取未读评论
         */
        @GET("/group/post/mention/unread.json")
        Observable<GroupPostCommentListApiVo> getPostComments(@QueryMap Map<String, String> params);

        /**
         * 标记为已读
         */
        @FormUrlEncoded
        @POST("/group/post/mention/markRead.json ")
        Observable<BaseValue> markReadComment(@FieldMap Map<String, String> params);
    }
}
