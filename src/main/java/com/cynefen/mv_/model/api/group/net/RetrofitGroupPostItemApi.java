/*
 * Sends signed, form-encoded POSTs for actions on a post identified in the URL path. Each method
 * builds the same parameter map (uid, timestamp and resolution, then sign(), then device type).
 * The methods differ only in which endpoint they call.
 */
package com.cynefen.mv_.model.api.group.net;

import com.cynefen.mv_.model.api.group.GroupPostActionApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

public class RetrofitGroupPostItemApi implements GroupPostActionApi {
    private interface RestApi {

        /**
         * 帖子点赞
         */
        @FormUrlEncoded
        @POST("/group/post/{pid}/like.json")
        Observable<BaseValue> postLike(@Path("pid") String pid, @FieldMap Map<String, String> params);

        /**
         * 帖子收藏
         */
        @FormUrlEncoded
        @POST("/group/post/{pid}/favorite.json")
        Observable<BaseValue> postFavorite(@Path("pid") String pid, @FieldMap Map<String, String> params);

        /**
         * 帖子评论标记已读
         */
        @FormUrlEncoded
        @POST("/group/post/{pid}/comment/markRead.json")
        Observable<BaseValue> postCommentMarkRead(@Path("pid") String pid, @FieldMap Map<String, String> params);
    }
    /**
     * The Retrofit service is created once per instance and reused by every action.
     */
    private RestApi api = RestClientFactory.createApiService(RestApi.class);
    @Override
    public Observable<BaseValue> likePost(String postId) {
        // The post id goes only in the path, so it is not among the parameters present at signing.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addUid().addTimestamp().addResolution();
        signedUrlBuilder.sign().addDeviceType();
        Map<String, String> params = signedUrlBuilder.getParams();
        return api.postLike(postId, params);
    }

    @Override
    public Observable<BaseValue> unlikePost(String postId) {
        // This call goes to the favorite endpoint with the same parameters that collectPost sends.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addUid().addTimestamp().addResolution();
        signedUrlBuilder.sign().addDeviceType();
        Map<String, String> params = signedUrlBuilder.getParams();
        return api.postFavorite(postId, params);
    }

    @Override
    public Observable<BaseValue>  collectPost(String postId){
        // Identical in parameters and endpoint to unlikePost.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addUid().addTimestamp().addResolution();
        signedUrlBuilder.sign().addDeviceType();
        Map<String, String> params = signedUrlBuilder.getParams();
        return api.postFavorite(postId,params);
    }
}
