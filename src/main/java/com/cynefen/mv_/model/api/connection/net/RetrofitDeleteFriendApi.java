/*
 * Removes a friendship with one DELETE request. targetUid fills the path, and a signed map built
 * from the timestamp and uid entries goes in the query string.
 */
package com.cynefen.mv_.model.api.connection.net;

import com.cynefen.mv_.model.api.connection.DeleteFriendApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;

import java.util.Map;

import retrofit.http.DELETE;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitDeleteFriendApi implements DeleteFriendApi {

    private RestApi restApi;

    public RetrofitDeleteFriendApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<BaseValue> deleteFriend(String targetUid) {
        // The map is built when deleteFriend runs, so a delayed subscription still sends that
        // earlier timestamp.
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .sign();
        Map<String, String> queryParams = signedUrlBuilder.build().getParams();
        return restApi.passFriendRequest(targetUid, queryParams);
    }

    public interface RestApi {
        /**
         * passFriendRequest in this RestApi issues the friendship-removal DELETE; it has no tie to
         * RetrofitFriendRequestApi's method of the same name.
         */
        @DELETE("/connection/friendships/{targetUid}/remove.json")
        Observable<BaseValue> passFriendRequest(@Path("targetUid") String targetUid,@QueryMap Map<String, String> queryParams);

    }
}
