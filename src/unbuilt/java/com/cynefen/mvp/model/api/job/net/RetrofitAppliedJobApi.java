/*
 * Implements applied-job queries over Retrofit. Each method puts timestamp, uid and any paging
 * values into a SignedUrlBuilder, calls addSignature after the last put, and passes the params map
 * to the nested RestApi. The two list calls hit the same path and differ only in the batch
 * parameter, which is built from a given applied job.
 */
package com.cynefen.mvp.model.api.job.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.net.request.ParamEncoder;
import com.cynefen.mvp.model.api.job.AppliedJobApi;
import com.cynefen.mv_.model.dto.job.AppliedJob;
import com.cynefen.mv_.model.dto.job.AppliedJobListApiVO;
import com.cynefen.mv_.model.dto.job.AppliedJobOfCompanyApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitAppliedJobApi implements AppliedJobApi {

    private RestApi restApi;

    public RetrofitAppliedJobApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<AppliedJobListApiVO> getAppliedJobs() {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("limit", String.valueOf(25L));
        return restApi.getJob(builder.addSignature().getParams());
    }

    @Override
    public Observable<AppliedJobListApiVO> getAppliedJobsAfter(AppliedJob appliedJob) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid();
        builder.put("limit", String.valueOf(25L));
        // appliedJob must be non-null. Its applied time and id, together with the field name and
        // 0, are encoded into one batch value that ties this request to that job.
        builder.put("batch", ParamEncoder.encodeParams("appliedDate", 0, appliedJob.getAppliedAt(), appliedJob.getId()));
        return restApi.getJob(builder.addSignature().getParams());
    }

    @Override
    public Observable<AppliedJobOfCompanyApiVO> getAppliedJobsOfCompany(String companyId) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addSignature();
        return restApi.getAppliedJobsOfCompany(companyId, builder.getParams());
    }

    public interface RestApi {
        @GET("/jobs/applied.json")
        Observable<AppliedJobListApiVO> getJob(@QueryMap Map<String, String> params);
        @GET("/chat/ordinary/jobapply/{companyId}.json")
        Observable<AppliedJobOfCompanyApiVO> getAppliedJobsOfCompany(@Path("companyId") String companyId, @QueryMap Map<String, String> params);
    }

}
