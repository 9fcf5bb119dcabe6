/*
 * Lists universities through two Retrofit GET endpoints, one filtered by a city code and the other
 * by a country code for foreign schools. Both requests sign a timestamp and uid together with the
 * filter. Unlike the other clients in this package, neither adds a device type.
 */
package com.cynefen.mv_.model.api.career.net;

import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.mv_.model.api.career.UniversityPickerApi;
import com.cynefen.mv_.model.dto.City;
import com.cynefen.mv_.model.dto.Foreign;
import com.cynefen.mv_.model.dto.career.UniversitiesApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

public class RetrofitUniversityPickerApi implements UniversityPickerApi {
    private RestApi restApi = RestClientFactory.createApiService(RestApi.class);

    @Override
    public rx.Observable<UniversitiesApiVO> fetchUniversities(City city) {
        SignedUrlBuilder builder = new SignedUrlBuilder();
        builder.addTimestamp();
        builder.addUid();
        // The city's code is sent under the key locale; city must be non-null.
        builder.putParam("locale", city.getCode());
        builder.sign();
        return restApi.fetchUniversitiesByProvince(builder.getParams());
    }

    @Override
    public rx.Observable<UniversitiesApiVO> fetchUniversities(Foreign foreign){
        SignedUrlBuilder builder = new SignedUrlBuilder();
        builder.addTimestamp();
        builder.addUid();
        // Same flow as the city lookup, but the code goes under country and the request goes to
        // the foreign endpoint.
        builder.putParam("country", foreign.getCode());
        builder.sign();
        return restApi.fetchUniversitiesByForeign(builder.getParams());
    }

    private interface RestApi {

        @GET("/universities.json")
        rx.Observable<UniversitiesApiVO> fetchUniversitiesByProvince(@QueryMap Map<String, String> params);

        @GET("/foreign/universities.json")
        rx.Observable<UniversitiesApiVO> fetchUniversitiesByForeign(@QueryMap Map<String, String> params);
    }
}
