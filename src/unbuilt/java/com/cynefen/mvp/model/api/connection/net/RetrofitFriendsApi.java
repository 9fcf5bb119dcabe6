/*
 * Fetches the friends list with a signed GET that carries timestamp, uid and resolution as query
 * parameters, through a Retrofit proxy created once per instance.
 */
package com.cynefen.mvp.model.api.connection.net;

import com.cynefen.mv_.model.dto.connection.FriendsApiVO;
import com.cynefen.mvp.model.api.connection.FriendsApi;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;
import rx.Observable;

/**
 * RetrofitFriendsApi
 */
public class RetrofitFriendsApi implements FriendsApi {

    private RestApi restApi;

    public RetrofitFriendsApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<FriendsApiVO> getFriends() {
        //创建API签名器
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                //添加时间戳
                .addTimestamp()
                .addUid()
                .addResolution()
                .addSignature();

        // Despite its name, getJob is the method bound to /connection/friends.json and returns
        // FriendsApiVO.
        return restApi.getJob(signedUrlBuilder.getParams());
    }

    /**
     * RetrofitFactory.createDefaultApi turns this interface into the proxy in the constructor.
     */
    public interface RestApi {
        @GET("/connection/friends.json")
        Observable<FriendsApiVO> getJob(@QueryMap Map<String, String> options);
    }

}
