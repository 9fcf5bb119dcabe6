/*
 * Fetches the friends list with a GET to /connection/friends.json. The query string is a signed
 * map built from the timestamp, uid and resolution entries.
 */
package com.cynefen.mv_.model.api.connection.net;

import com.cynefen.mv_.model.api.connection.FriendsApi;
import com.cynefen.mv_.model.dto.connection.FriendsApiVO;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitFriendsApi implements FriendsApi {
    private RestApi restApi;

    public RetrofitFriendsApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<FriendsApiVO> getFriends() {
        // The query map is computed when getFriends runs, so its timestamp predates any later
        // subscription.
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .sign();
        Map<String, String> queryParams = signedUrlBuilder.build().getParams();
        return restApi.getJob(queryParams);
    }

    public interface RestApi {
        /**
         * getJob is the RestApi method bound to /connection/friends.json.
         */
        @GET("/connection/friends.json")
        public Observable<FriendsApiVO> getJob(@QueryMap Map<String, String> queryParams);
    }
}
