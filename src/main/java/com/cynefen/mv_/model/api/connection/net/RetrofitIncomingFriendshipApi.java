/*
 * Retrofit client that lists incoming friendship items and dismisses them. The list is read with a
 * GET. Friend requests and recommendations are deleted by an id in the URL path. A relation change
 * is deleted at a fixed path, with its id sent as a signed request_id query parameter. Every call
 * builds a fresh signed map when it runs.
 */
package com.cynefen.mv_.model.api.connection.net;

import com.cynefen.mv_.model.api.connection.IncomingFriendshipApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.IncomingFriendshipApiVO;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;

import java.util.Map;

import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitIncomingFriendshipApi implements IncomingFriendshipApi {
    private RestApi restApi;

    public RetrofitIncomingFriendshipApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<IncomingFriendshipApiVO> getIncomingFriendship() {
        // Only this listing call adds resolution; the deletes send the timestamp and uid entries,
        // plus request_id for a relation change.
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addResolution()
                .addUid()
                .sign();
        Map<String, String> queryParams = signedUrlBuilder.build().getParams();
        return restApi.getIncomingFriendship(queryParams);
    }

    @Override
    public Observable<BaseValue> deleteFriendRequest(String requestId) {
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .sign();
        Map<String, String> queryParams = signedUrlBuilder.build().getParams();
        return restApi.deleteFriendRequest(requestId, queryParams);
    }

    /**
     * The interface names this parameter targetUid; here it is used as recommendId, the path
     * segment of the recommend DELETE.
     */
    @Override
    public Observable<BaseValue> deleteRecommend(String recommendId) {
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .sign();
        Map<String, String> queryParams = signedUrlBuilder.build().getParams();
        return restApi.deleteRecommend(recommendId, queryParams);
    }

    @Override
    public Observable<BaseValue> deleteRelationChange(String requestId) {
        // The id goes into the signed map because the relationchange DELETE path has no segment
        // for it; it ends up in the query string next to the timestamp and uid entries.
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .putParam("request_id", requestId)
                .sign();
        Map<String, String> queryParams = signedUrlBuilder.build().getParams();
        return restApi.deleteChangeFriendRelationRequest(queryParams);
    }

    public interface RestApi {
        @GET("/connection/friendships/incoming.json")
        Observable<IncomingFriendshipApiVO> getIncomingFriendship(@QueryMap Map<String, String> queryParams);

        @DELETE("/connection/friendships/incoming/request/{requestId}.json")
        Observable<BaseValue> deleteFriendRequest(@Path("requestId") String requestId,
                                                  @QueryMap Map<String, String> queryParams);

        @DELETE("/connection/friendships/incoming/recommend/{recommendId}.json")
        Observable<BaseValue> deleteRecommend(@Path("recommendId") String recommendId,
                                              @QueryMap Map<String, String> queryParams);

        @DELETE("/connection/friendships/incoming/request/relationchange.json")
        Observable<BaseValue> deleteChangeFriendRelationRequest(@QueryMap Map<String, String> queryParams);
    }
}
