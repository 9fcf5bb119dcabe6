/*
 * Sends a signed, form-encoded like request for a comment, with the id placed in the URL path.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.group.GroupPostLikeApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

public class RetrofitGroupPostCommentItemApi implements GroupPostLikeApi {

    private interface RestApi {
        /**
         * 评论点赞
         */
        @FormUrlEncoded
        @POST("/group/post/comment/{cid}/like.json")
        Observable<BaseValue> postLike(@Path("cid") String cidId, @FieldMap Map<String, String> params);
    }

    private RestApi api = RestClientFactory.createApiService(RestApi.class);

    @Override
    public Observable<BaseValue> likeGroupPost(String postId) {
        // Only uid, timestamp and resolution are present at signing; the device type follows
        // sign().
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addUid().addTimestamp().addResolution();
        Map<String, String> params = signedUrlBuilder.sign().addDeviceType().getParams();
        // The id passed to likeGroupPost fills the cid path segment of the comment like endpoint.
        return api.postLike(postId, params);
    }
}
