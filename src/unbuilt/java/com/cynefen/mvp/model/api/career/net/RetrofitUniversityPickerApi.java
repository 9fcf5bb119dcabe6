/*
 * Fetches the universities for a city through a Retrofit proxy that the constructor creates once.
 * The GET to /universities.json carries a signed query map with the uid, the city's code under
 * locale, and the current time under at.
 */
package com.cynefen.mvp.model.api.career.net;

import com.cynefen.mvp.model.api.career.UniversityPickerApi;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.career.UniversitiesApiVO;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.utils.DateUtils;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitUniversityPickerApi implements UniversityPickerApi {

    private RestApi restApi;

    public RetrofitUniversityPickerApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<UniversitiesApiVO> fetchUniversities(City city) {
        SignedUrlBuilder builder = new SignedUrlBuilder();

        Long timestamp = DateUtils.currentMillis();
        builder.addUid();
        // city must not be null, because getCode is called on it directly.
        builder.put("locale", city.getCode());
        builder.put("at", timestamp);
        // addSignature runs after every put, so all three parameters are already in the builder
        // when it runs.
        builder.addSignature();
        return restApi.fetchUniversitiesByProvince(builder.getParams());
    }

    interface RestApi {

        @GET("/universities.json")
        Observable<UniversitiesApiVO> fetchUniversitiesByProvince(@QueryMap Map<String, String> params);
    }
}
