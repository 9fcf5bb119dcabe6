/*
 * Deletes an evaluation by its id with an HTTP DELETE, putting the id in the path and sending the
 * signed timestamp and uid as query parameters.
 */
package com.cynefen.mvp.model.api.connection.net;

import com.cynefen.mvp.model.api.connection.FriendDeleteApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.DELETE;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

/**
 * RetrofitDeleteEvaluationApi
 */
public class RetrofitDeleteEvaluationApi implements FriendDeleteApi {

    private RestApi restApi;

    public RetrofitDeleteEvaluationApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<BaseValue> deleteFriend(String evaluationId) {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addSignature();
        // The Retrofit method is named passFriendRequest, but it is bound to the evaluations
        // endpoint below; deleteFriend maps onto it one to one.
        return restApi.passFriendRequest(evaluationId, signedUrlBuilder.getParams());
    }

    public interface RestApi {
        @DELETE("/connection/evaluations/{evaluationId}.json")
        Observable<BaseValue> passFriendRequest(@Path("evaluationId") String evaluationId, @QueryMap Map<String, String> param);
    }
}
