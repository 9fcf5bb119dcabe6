/*
 * Answers friend requests with two form-encoded POSTs, both signed with timestamp and uid and sent
 * through a Retrofit proxy built once in the constructor. Accepting puts the id into the request
 * path. Rejecting sends the id as the signed field request_id to the relation-change pass
 * endpoint.
 */
package com.cynefen.mvp.model.api.connection.net;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mvp.model.api.connection.FriendRequestResponseApi;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

/**
 * RetrofitFriendRequestApi
 */
public class RetrofitFriendRequestApi implements FriendRequestResponseApi {
    private RestApi restApi;

    public RetrofitFriendRequestApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<BaseValue> acceptFriendRequest(String targetUid) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addSignature()
                ;
        // The argument named targetUid is bound to the {requestId} path segment and is not among
        // the signed fields.
        return restApi.passFriendRequest(targetUid, signedUrlBuilder.getParams());
    }

    @Override
    public Observable<BaseValue> rejectFriendRequest(String requestId) {
        // request_id is put before addSignature, so it is signed; the endpoint called is
        // relationchange/pass, which has no id in its path.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("request_id", requestId)
                .addSignature()
                ;
        return restApi.passChangeFriendRelationRequest(signedUrlBuilder.getParams());
    }

    public interface RestApi {
        @FormUrlEncoded
        @POST("/connection/friendships/request/{requestId}/pass.json")
        Observable<BaseValue> passFriendRequest(@Path("requestId") String requestId, @FieldMap Map<String, String> param);

        @FormUrlEncoded
        @POST("/connection/friendships/request/relationchange/pass.json")
        Observable<BaseValue> passChangeFriendRelationRequest(@FieldMap Map<String, String> param);
    }
}
