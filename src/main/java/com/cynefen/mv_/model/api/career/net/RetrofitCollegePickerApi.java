/*
 * Loads the colleges of one university with an anonymously signed GET, putting the university id
 * in the URL path and only a time parameter in the query.
 */
package com.cynefen.mv_.model.api.career.net;

import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.utils.DateUtils;
import com.cynefen.mv_.model.api.career.CollegePickerApi;
import com.cynefen.mv_.model.dto.career.University;
import com.cynefen.mv_.model.dto.career.CollegesApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public class RetrofitCollegePickerApi implements CollegePickerApi {

    private RestApi restApi = RestClientFactory.createApiService(RestApi.class);

    @Override
    public rx.Observable<CollegesApiVO> fetchColleges(University university) {
        SignedUrlBuilder builder = new SignedUrlBuilder();
        // The current time in milliseconds is put under the key at by hand instead of through
        // addTimestamp(), and no uid is added.
        builder.putParam("at", Long.valueOf(DateUtils.currentMillis()));
        builder.signAnonymously();
        // university must be non-null; its id fills the {universityId} path segment.
        return restApi.fetchCollegesByUniversity(university.getId(), builder.getParams());
    }

    private interface RestApi {

        @GET("/universities/{universityId}/colleges.json")
        rx.Observable<CollegesApiVO> fetchCollegesByUniversity(@Path("universityId") String universityId, @QueryMap Map<String, String> params);
    }
}
