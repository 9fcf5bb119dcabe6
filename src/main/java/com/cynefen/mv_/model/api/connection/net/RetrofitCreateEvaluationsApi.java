/*
 * Creates an evaluation with one form-encoded POST. The content is added to the signed parameter
 * set, and the uid argument fills the {uid} path segment of the endpoint.
 */
package com.cynefen.mv_.model.api.connection.net;

import com.cynefen.mv_.model.api.connection.CreateEvaluationApi;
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

public class RetrofitCreateEvaluationsApi implements CreateEvaluationApi {

    private RestApi restApi;

    public RetrofitCreateEvaluationsApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<BaseValue> createEvaluation(String uid, String content) {
        // The uid argument is never put into the parameter map and reaches the server only through
        // the path. The map is fixed when this method runs, so subscribing twice resends the same
        // values.
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .putParam("content",content)
                .sign();
        Map<String, String> queryParams = signedUrlBuilder.build().getParams();
        return restApi.createEvaluations(uid, queryParams);
    }

    public interface RestApi {
        @FormUrlEncoded
        @POST("/connection/{uid}/evaluation.json")
        Observable<BaseValue> createEvaluations(@Path("uid") String uid,@FieldMap Map<String, String> queryParams);

    }
}
