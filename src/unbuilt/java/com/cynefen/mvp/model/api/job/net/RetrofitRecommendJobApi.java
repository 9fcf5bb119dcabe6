/*
 * Fetches recommended jobs over Retrofit with one signed GET, carrying timestamp, uid and a limit
 * of 25, through the nested RestApi.
 */
package com.cynefen.mvp.model.api.job.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.mvp.model.api.job.RecommendJobApi;
import com.cynefen.mv_.model.dto.job.JobListApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitRecommendJobApi implements RecommendJobApi {
    private RestApi restApi;

    public RetrofitRecommendJobApi() {
        // The proxy is built once per instance from the RestApi annotations.
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<JobListApiVO> getRecommendJobs() {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("limit", String.valueOf(25L))
                .addSignature();
        return restApi.getInternships(builder.getParams());
    }

    public interface RestApi {
        @GET("/jobs/recommend.json")
        Observable<JobListApiVO> getInternships(@QueryMap Map<String, String> params);
    }


}
