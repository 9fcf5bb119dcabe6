/*
 * Accepts friendship-related requests through two form-encoded POSTs. A plain friend request is
 * identified in the URL path. A relation-change request is identified by a request_id form field,
 * added to the signed set before sign().
 */
package com.cynefen.mv_.model.api.connection.net;

import com.cynefen.mv_.model.api.connection.FriendRequestApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public class RetrofitFriendRequestApi implements FriendRequestApi {

    private RestApi restApi;

    public RetrofitFriendRequestApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<BaseValue> passFriendRequest(String acceptId) {
        // The acceptId argument is not part of the signed parameter map; it only fills the
        // {requestId} path segment.
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .sign();
        Map<String, String> queryParams = signedUrlBuilder.build().getParams();
        return restApi.passFriendRequest(acceptId, queryParams);
    }

    @Override
    public Observable<BaseValue> passRelationChange(String requestId) {
        // request_id is put before sign() and sent among the form fields, because the
        // relationchange endpoint has no path segment for the id.
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .putParam("request_id", requestId)
                .sign();
        Map<String, String> queryParams = signedUrlBuilder.build().getParams();
        return restApi.passChangeFriendRelationRequest(queryParams);
    }

    public interface RestApi {
        /**
         * The map from getParams() is sent as the form body, not as a query string.
         */
        @FormUrlEncoded
        @POST("/connection/friendships/request/{requestId}/pass.json")
        Observable<BaseValue> passFriendRequest(@Path("requestId") String requestId, @FieldMap Map<String, String> queryParams);


        @FormUrlEncoded
        @POST("/connection/friendships/request/relationchange/pass.json")
        Observable<BaseValue> passChangeFriendRelationRequest(@FieldMap Map<String, String> queryParams);

    }
}
