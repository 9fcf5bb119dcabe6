/*
 * Fetches a university's colleges through a Retrofit proxy that the constructor creates once. The
 * university id fills the {universityId} path segment. The query map carries only an at timestamp
 * and a guest signature, with no uid.
 */
package com.cynefen.mvp.model.api.career.net;

import com.cynefen.mvp.model.api.career.CollegePickerApi;
import com.cynefen.mvp.model.dto.Profile.University;
import com.cynefen.mv_.model.dto.career.CollegesApiVO;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.utils.DateUtils;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitCollegePickerApi implements CollegePickerApi {

    private RestApi restApi;

    public RetrofitCollegePickerApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<CollegesApiVO> fetchColleges(University university) {
        SignedUrlBuilder builder = new SignedUrlBuilder();
        // The timestamp is put directly under the key at rather than through addTimestamp.
        builder.put("at", DateUtils.currentMillis());
        builder.addGuestSignature();
        // university must not be null, because getId is called on it directly.
        return restApi.fetchCollegesByUniversity(university.getId(), builder.getParams());
    }

    interface RestApi {

        @GET("/universities/{universityId}/colleges.json")
        Observable<CollegesApiVO> fetchCollegesByUniversity(@Path("universityId") String universityId, @QueryMap Map<String, String> params);
    }
}
