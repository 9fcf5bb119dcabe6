/*
 * Fetches recommended internships with one signed GET to /internships/recommend.json. No limit or
 * paging cursor is sent, so a single call returns whatever the endpoint provides.
 */
package com.cynefen.mvp.model.api.internship.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.mvp.model.api.internship.RecommendInternshipListApi;
import com.cynefen.mv_.model.dto.internship.InternshipsApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitRecommendInternshipListApi implements RecommendInternshipListApi {

    /**
     * The proxy is created once per instance, when the instance is constructed.
     */
    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<InternshipsApiVO> getRecommendInternships() {
        // Only the timestamp, uid and signature are sent.
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addSignature();
        return restApi.getInternships(builder.getParams());
    }


    /**
     * Each map entry becomes a query parameter on the GET request.
     */
    public interface RestApi {

        @GET("/internships/recommend.json")
        Observable<InternshipsApiVO> getInternships(@QueryMap Map<String, String> params);
    }

}
