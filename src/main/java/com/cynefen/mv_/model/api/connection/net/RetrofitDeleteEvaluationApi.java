/*
 * Deletes one evaluation with a DELETE request whose path carries the evaluation id and whose
 * query string is a signed parameter set.
 */
package com.cynefen.mv_.model.api.connection.net;

import com.cynefen.mv_.model.api.connection.DeleteEvaluationApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;

import java.util.Map;

import retrofit.http.DELETE;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitDeleteEvaluationApi implements DeleteEvaluationApi {

    private RestApi restApi;

    public RetrofitDeleteEvaluationApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<BaseValue> deleteEvaluation(String evaluationId) {
        // Only addTimestamp and addUid feed the parameter map; the evaluation id travels in the
        // path alone.
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .sign();
        Map<String, String> queryParams = signedUrlBuilder.build().getParams();
        return restApi.passFriendRequest(evaluationId, queryParams);
    }

    public interface RestApi {
        /**
         * passFriendRequest here issues the DELETE on /connection/evaluations/{evaluationId}.json
         * and binds its targetUid parameter to that path segment.
         */
        @DELETE("/connection/evaluations/{evaluationId}.json")
        Observable<BaseValue> passFriendRequest(@Path("evaluationId") String targetUid,@QueryMap Map<String, String> queryParams);

    }
}
