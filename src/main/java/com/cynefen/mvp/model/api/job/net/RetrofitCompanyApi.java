/*
 * Implements the company queries over Retrofit. Each call builds a fresh parameter set of
 * timestamp and uid and runs sign() on it. It then hands the resulting params map, with the
 * company id, to the nested RestApi, whose annotations map each call to a GET path. The same
 * RestApi proxy, made once in the constructor, serves both methods.
 */
package com.cynefen.mvp.model.api.job.net;

import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.mvp.model.api.job.CompanyApi;
import com.cynefen.mv_.model.dto.job.CompanyApiVO;
import com.cynefen.mv_.model.dto.job.JobListApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitCompanyApi implements CompanyApi {
    private RestApi restApi;

    public RetrofitCompanyApi() {
        // RestClientFactory builds the proxy from the RestApi annotations, and both methods below
        // rely on this field being set.
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<CompanyApiVO> getCompany(String companyId) {
        SignedUrl builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .sign();
        return restApi.getCompany(companyId, builder.getParams());
    }

    @Override
    public Observable<JobListApiVO> getCompanyJobs(String companyId) {
        SignedUrl builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .sign();
        return restApi.getCompanyJobs(companyId, builder.getParams());
    }

    public interface RestApi {
        @GET("/companies/{companyId}.json")
        Observable<CompanyApiVO> getCompany(@Path("companyId") String companyId,
                                     @QueryMap Map<String, String> params);
        @GET("/companies/{companyId}/jobs.json")
        Observable<JobListApiVO> getCompanyJobs(@Path("companyId") String companyId,
                                         @QueryMap Map<String, String> params);
    }


}
