/*
 * Fetches interested-friends data with a GET to /connection/interested/friends.json, sending the
 * signed timestamp, uid and resolution map as query parameters. Unlike the mock client, it returns
 * the server's response unmodified.
 */
package com.cynefen.mv_.model.api.connection.net;

import com.cynefen.mv_.model.api.connection.FriendsListApi;
import com.cynefen.mv_.model.dto.connection.InterestedApiVO;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitFriendsListApi implements FriendsListApi {
    private RestApi restApi;

    public RetrofitFriendsListApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<InterestedApiVO> getInterested() {
        // The parameter map is built as soon as getInterested runs, so resubscribing to the
        // returned Observable sends the same timestamp again.
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .sign();
        Map<String, String> queryParams = signedUrlBuilder.build().getParams();
        return restApi.getFriends(queryParams);
    }



    public interface RestApi {
        @GET("/connection/interested/friends.json")
        public Observable<InterestedApiVO> getFriends(@QueryMap Map<String, String> queryParams);
    }
}
