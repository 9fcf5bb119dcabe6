/*
 * Implements per-job operations over Retrofit. Each method builds timestamp and uid params, adds
 * any call-specific values, ends with addSignature, and passes the map with the job id to the
 * nested RestApi. The two reads are GETs that carry the params as a query string. Favorite,
 * unfavorite and apply are form-encoded POSTs that carry the params as body fields.
 */
package com.cynefen.mvp.model.api.job.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.mvp.model.api.job.JobApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.job.JobApiVO;
import com.cynefen.mv_.model.dto.job.JobListApiVO;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitJobApi implements JobApi {

    private RestApi restApi;

    public RetrofitJobApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<JobApiVO> getJob(String jobId) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addSignature();
        return restApi.getJob(jobId, builder.getParams());
    }

    @Override
    public Observable<JobListApiVO> getCorrelationJobs(String jobId) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addSignature();
        return restApi.getCorrelationJobs(jobId, builder.getParams());
    }

    @Override
    public Observable<BaseValue> favoriteJob(String jobId) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("favor", String.valueOf(true))
                .addSignature();
        return restApi.favoriteJob(jobId, builder.getParams());
    }

    @Override
    public Observable<BaseValue> unfavoriteJob(String jobId) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("favor", String.valueOf(false))
                .addSignature();
        return restApi.favoriteJob(jobId, builder.getParams());
    }


    @Override
    public Observable<BaseValue> applyForJob(String jobId, int onboardId, boolean confirm) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("onboardId", String.valueOf(onboardId));
        // confirm is sent only when true; when false, the key is left out rather than sent as
        // "false".
        builder = confirm ? builder.put("confirm", "true") : builder;
        // The signature is added after every value, including the optional confirm.
        builder = builder.addSignature();
        return restApi.applyForJob(jobId, builder.getParams());
    }


    /**
     * Path segments are filled from the job id, and QueryMap entries become query parameters.
     */
    public interface RestApi {
        @GET("/jobs/{jobId}.json")
        Observable<JobApiVO> getJob(@Path("jobId") String jobId, @QueryMap Map<String, String> params);

        @GET("/jobs/{jobId}/recommend/correlation.json")
        Observable<JobListApiVO> getCorrelationJobs(@Path("jobId") String jobId, @QueryMap Map<String, String> params);

        /**
         * FormUrlEncoded with FieldMap puts the params in the POST body, not the query string.
         */
        @FormUrlEncoded
        @POST("/jobs/{jobId}/favorite.json")
        Observable<BaseValue> favoriteJob(@Path("jobId") String jobId, @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/jobs/{jobId}/apply.json")
        Observable<BaseValue> applyForJob(@Path("jobId") String jobId, @FieldMap Map<String, String> params);
    }

}
