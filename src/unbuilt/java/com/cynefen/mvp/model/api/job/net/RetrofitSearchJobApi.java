/*
 * Searches jobs over Retrofit. Both methods send timestamp, uid, kind 2, the optional intention
 * and city, and a limit of 25, then end with addSignature before a GET to /jobs.json. The
 * follow-up search also adds a batch value built from the given job's update time and id.
 */
package com.cynefen.mvp.model.api.job.net;

import android.text.TextUtils;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.net.request.ParamEncoder;
import com.cynefen.mvp.model.api.job.SearchJobApi;
import com.cynefen.mv_.model.dto.job.Job;
import com.cynefen.mv_.model.dto.job.JobListApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitSearchJobApi implements SearchJobApi {

    private RestApi restApi;

    public RetrofitSearchJobApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<JobListApiVO> searchJobs(String intention, String city) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("kind", 2);
        // TextUtils.isEmpty is true for null or empty strings, so a missing filter is left out;
        // for example, a null intention with city "X" sends only city.
        builder = !TextUtils.isEmpty(intention) ? builder.put("intention", intention) : builder;
        builder = !TextUtils.isEmpty(city) ? builder.put("city", city) : builder;
        // The limit is the string "25".
        builder =builder.put("limit", String.valueOf(25L));
        builder = builder.addSignature();
        return restApi.getJobs(builder.getParams());
    }

    @Override
    public Observable<JobListApiVO> searchJobsUpdatedAfter(String intention, String city, Job job) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("kind", 2);
        builder = !TextUtils.isEmpty(intention) ? builder.put("intention", intention) : builder;
        builder = !TextUtils.isEmpty(city) ? builder.put("city", city) : builder;
        builder = builder.put("limit", String.valueOf(25L));
        // job must be non-null. Its update time and id, together with the field name and 0, are
        // encoded into the batch value.
        builder.put("batch", ParamEncoder.encodeParams("updatedAt", 0, job.getUpdatedAt(), job.getId()));
        builder = builder.addSignature();
        return restApi.getJobs(builder.getParams());
    }

    public interface RestApi {
        @GET("/jobs.json")
        Observable<JobListApiVO> getJobs(@QueryMap Map<String, String> params);
    }

}
