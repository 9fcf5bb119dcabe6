/*
 * Fetches relations with one signed GET. It follows the same pattern as the other Retrofit-backed
 * classes here: build the parameter map, then delegate to a nested Retrofit interface.
 */
package com.cynefen.mvp.model.api.connection.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.mvp.model.api.connection.RelationsApi;
import com.cynefen.mv_.model.dto.connection.RelationsApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitRelationsApi implements RelationsApi {

    private RestApi restApi;

    public RetrofitRelationsApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<RelationsApiVO> getRelations() {
        // Only a timestamp is added here, with no uid. The map is finished with sign() rather than
        // addSignature().
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder().addTimestamp().sign();
        Map<String, String> params = signedUrlBuilder.getParams();
        return restApi.getRelations(params);
    }

    public interface RestApi {

        @GET("/connection/relations.json")
        Observable<RelationsApiVO> getRelations(@QueryMap Map<String, String> params);
    }
}
