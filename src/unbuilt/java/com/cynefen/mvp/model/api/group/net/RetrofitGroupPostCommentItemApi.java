/*
 * Likes a single group post comment with a form-encoded POST to
 * /group/post/comment/{cid}/like.json. The comment id goes in the path, the signed user, base and
 * client parameters go as body fields, and the server's BaseValue is returned.
 */
package com.cynefen.mvp.model.api.group.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mvp.model.api.group.GroupRemoveApi;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

public class RetrofitGroupPostCommentItemApi implements GroupRemoveApi {

    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<BaseValue> likeComment(String cid) {
        // No like or unlike flag is passed, so the request carries only the id and the standard
        // signed parameters.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .withUserParams().withBaseParams().withClientParams().sign();
        return restApi.postLike(cid, signedUrlBuilder.build());
    }

    interface RestApi {
        @FormUrlEncoded
        @POST("/group/post/comment/{cid}/like.json")
        Observable<BaseValue> postLike(@Path("cid") String cid, @FieldMap Map<String, String> requestBuilder);
    }
}
