/*
 * Changes the state of one group post in three ways: liking it, favoriting it, or marking its
 * comments read. Each method builds the same signed user, base and client parameters and posts
 * them as form fields to a path carrying the post id. The server's BaseValue comes back as an
 * Observable.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mvp.model.api.group.GroupPostStateApi;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

public class RetrofitGroupPostItemApi implements GroupPostStateApi {

    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<BaseValue> likePost(String pid) {
        // No like or unlike flag is sent, so the body holds only the standard signed parameters.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .withUserParams().withBaseParams().withClientParams().sign();
        return restApi.postLike(pid, signedUrlBuilder.build());
    }

    @Override
    public Observable<BaseValue> favoritePost(String pid) {
        // The parameters are the same as in likePost, and only the /favorite.json endpoint
        // differs.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .withUserParams().withBaseParams().withClientParams().sign();
        return restApi.postFavorite(pid, signedUrlBuilder.build());
    }

    @Override
    public Observable<BaseValue> markCommentsRead(String pid) {
        // The post id, not a comment id, selects whose comments are marked read.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .withUserParams().withBaseParams().withClientParams().sign();
        return restApi.postCommentMarkRead(pid, signedUrlBuilder.build());
    }

    interface RestApi {
        @FormUrlEncoded
        @POST("/group/post/{pid}/like.json")
        Observable<BaseValue> postLike(@Path("pid") String pid, @FieldMap Map<String, String> requestBuilder);

        @FormUrlEncoded
        @POST("/group/post/{pid}/favorite.json")
        Observable<BaseValue> postFavorite(@Path("pid") String pid, @FieldMap Map<String, String> requestBuilder);

        @FormUrlEncoded
        @POST("/group/post/{pid}/comment/markRead.json")
        Observable<BaseValue> postCommentMarkRead(@Path("pid") String pid, @FieldMap Map<String, String> requestBuilder);
    }
}
