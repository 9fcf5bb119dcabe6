/*
 * Requests the relations list from /connection/relations.json and returns it as an Observable of
 * RelationsApiVO, through a Retrofit service created once in the constructor.
 */
package com.cynefen.mv_.model.api.connection.net;

import com.cynefen.mv_.model.api.connection.RelationsApi;
import com.cynefen.mv_.model.dto.connection.RelationsApiVO;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitRelationsApi implements RelationsApi {

    private RestApi restApi;

    public RetrofitRelationsApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<RelationsApiVO> getRelations() {
        // Unlike the other calls in this package, no uid is added and signAnonymously is used in
        // place of sign, so the query holds only the timestamp and its signature.
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .signAnonymously()
                .build();
        return restApi.getRelations(signedUrlBuilder.getParams());
    }

    public interface RestApi {
        @GET("/connection/relations.json")
        Observable<RelationsApiVO> getRelations(@QueryMap Map<String, String> params);
    }
}
