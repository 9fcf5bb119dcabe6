/*
 * Network counterpart of MockRetrofitFriendsListApi: it sends the same signed GET for interested
 * friends but returns the server's response with no post-processing.
 */
package com.cynefen.mvp.model.api.connection.net;

import com.cynefen.mv_.model.dto.connection.InterestedApiVO;
import com.cynefen.mvp.model.api.connection.InterestedApi;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;
import rx.Observable;

/**
 * RetrofitFriendsListApi
 * Retrofit实现的人脉推荐 Api
 */
public class RetrofitFriendsListApi implements InterestedApi {
    private RestApi restApi;

    public RetrofitFriendsListApi() {
        // One proxy per instance, and every call reuses it.
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<InterestedApiVO> getInterested() {
        //创建API签名器
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                //添加时间戳
                .addTimestamp()
                .addUid()
                .addResolution()
                .addSignature();
        // No RelationAssigner map is applied here, so relations are whatever the response
        // contains.
        return restApi.getFriends(signedUrlBuilder.getParams());
    }

    public interface RestApi {
        @GET("/connection/interested/friends.json")
        Observable<InterestedApiVO> getFriends(@QueryMap Map<String, String> param);
    }

}
