/*
 * Lists incoming friendship items and acts on them. The list is a signed GET with timestamp,
 * resolution and uid, and the three actions are DELETEs with the signed timestamp and uid as query
 * parameters. Accept and reject put the id into different path segments, request and recommend,
 * while ignore sends it as the query field request_id to the relation-change endpoint.
 */
package com.cynefen.mvp.model.api.connection.net;

import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.IncomingFriendshipApiVO;
import com.cynefen.mvp.model.api.connection.IncomingFriendshipApi;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

/**
 * RetrofitIncomingFriendshipApi
 */
public class RetrofitIncomingFriendshipApi implements IncomingFriendshipApi {

    private RestApi restApi;

    public RetrofitIncomingFriendshipApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<IncomingFriendshipApiVO> getIncomingFriendships() {
        // The only builder among these classes that adds resolution before uid.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addResolution()
                .addUid()
                .addSignature()
                ;
        return restApi.getIncomingFriendship(signedUrlBuilder.getParams());
    }

    @Override
    public Observable<BaseValue> acceptFriendship(String targetId) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addSignature()
                ;
        // Accepting is carried out as a DELETE on incoming/request/{requestId}, with targetId in
        // the path.
        return restApi.deleteFriendRequest(targetId, signedUrlBuilder.getParams());
    }

    @Override
    public Observable<BaseValue> rejectFriendship(String targetId) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addSignature()
                ;
        // Rejecting uses incoming/recommend/{recommendId}; the Java parameter is named requestId
        // but is bound to recommendId.
        return restApi.deleteRecommend(targetId, signedUrlBuilder.getParams());
    }

    @Override
    public Observable<BaseValue> ignoreFriendship(String targetId) {
        // Ignoring puts no id in the path; request_id is sent as a signed query field, mirroring
        // rejectFriendRequest in RetrofitFriendRequestApi.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("request_id", targetId)
                .addSignature()
                ;
        return restApi.deleteChangeFriendRelationRequest(signedUrlBuilder.getParams());
    }

    public interface RestApi {
        @GET("/connection/friendships/incoming.json")
        Observable<IncomingFriendshipApiVO> getIncomingFriendship(@QueryMap Map<String, String> param);

        @DELETE("/connection/friendships/incoming/request/{requestId}.json")
        Observable<BaseValue> deleteFriendRequest(@Path("requestId") String requestId, @QueryMap Map<String, String> param);

        @DELETE("/connection/friendships/incoming/recommend/{recommendId}.json")
        Observable<BaseValue> deleteRecommend(@Path("recommendId") String requestId, @QueryMap Map<String, String> param);

        @DELETE("/connection/friendships/incoming/request/relationchange.json")
        Observable<BaseValue> deleteChangeFriendRelationRequest(@QueryMap Map<String, String> param);
    }
}
