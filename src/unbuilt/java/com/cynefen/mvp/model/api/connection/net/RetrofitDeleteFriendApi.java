/*
 * Removes a friendship: sendFriendRequest sends a DELETE to the remove endpoint for the given
 * target uid, with the signed timestamp and uid as query parameters.
 */
package com.cynefen.mvp.model.api.connection.net;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mvp.model.api.connection.FriendRequestApi;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.DELETE;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitDeleteFriendApi implements FriendRequestApi {

    private RestApi restApi;

    public RetrofitDeleteFriendApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }


    /**
     * Whatever the interface method's name suggests, the request it sends is the
     * friendship-removal DELETE declared below.
     */
    @Override
    public Observable<BaseValue> sendFriendRequest(String targetId) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addSignature();
        return restApi.passFriendRequest(targetId, signedUrlBuilder.getParams());
    }

    public interface RestApi {
        /**
         * The {targetUid} segment is filled from the targetId argument.
         */
        @DELETE("/connection/friendships/{targetUid}/remove.json")
        Observable<BaseValue> passFriendRequest(@Path("targetUid") String targetUid, @QueryMap Map<String, String> param);
    }
}
