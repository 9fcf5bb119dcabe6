/*
 * Fetches intention data with one signed GET to /internships/all_intent.json. Only the timestamp,
 * uid and signature are sent, as query parameters.
 */
package com.cynefen.mvp.model.api.internship.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.mvp.model.api.internship.IntentionApi;
import com.cynefen.mv_.model.dto.IntentionApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitIntentApi implements IntentionApi {

    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<IntentionApiVO> getIntention() {
        // There are no paging or filter parameters. The signed map carries only identity and time.
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addSignature();
        return restApi.getIntentionS(builder.getParams());
    }

    /**
     * Retrofit turns the signed map into query parameters on the GET request.
     */
    public interface RestApi{
        @GET("/internships/all_intent.json")
        Observable<IntentionApiVO> getIntentionS(@QueryMap Map<String, String> params);
    }
}
