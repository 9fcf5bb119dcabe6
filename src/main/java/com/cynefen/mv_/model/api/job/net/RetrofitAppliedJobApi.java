/*
 * Declares the Retrofit endpoint that fetches the jobs applied for at one company as an RxJava
 * Observable. The companyId fills the path segment and the params map becomes the query string;
 * the service is built through RestClientFactory.
 */
package com.cynefen.mv_.model.api.job.net;

import com.cynefen.mv_.model.dto.job.AppliedJobOfCompanyApiVO;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitAppliedJobApi {

    private RestApi api = RestClientFactory.createApiService(RestApi.class);

    public interface RestApi {

        @GET("/chat/ordinary/jobapply/{companyId}.json")
        Observable<AppliedJobOfCompanyApiVO> getAppliedJobsOfCompany(@Path("companyId") String companyId, @QueryMap Map<String, String> params);

    }

}
