/*
 * Fetches all internship intentions with a Retrofit GET to /internships/all_intent.json. It
 * returns the Observable that Retrofit builds from the signed query map.
 */
package com.cynefen.mv_.model.api.internship.net;

import com.cynefen.mv_.model.api.internship.InternshipIntentionListApi;
import com.cynefen.mv_.model.dto.IntentionApiVO;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitIntentApi implements InternshipIntentionListApi {

    /**
     * RestClientFactory builds the implementation of this interface once, in the constructor.
     */
    public interface RestApi {

        @GET("/internships/all_intent.json")
        Observable<IntentionApiVO> getIntentionS(@QueryMap Map<String, String> params);
    }

    private RestApi restApi;

    public RetrofitIntentApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<IntentionApiVO> getIntentionList() {
        // The uid (the user token) and timestamp are added before sign(), and no paging parameter is sent.
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().addUid().addTimestamp();
        // The response is returned with no operators applied.
        return restApi.getIntentionS(urlBuilder.sign().getParams());
    }
}
