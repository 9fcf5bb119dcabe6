/*
 * Implements FreevipApi against two Retrofit endpoints under /events/freevip, using a service that
 * RestClientFactory builds once in the constructor from the nested RestApi interface. Each method
 * builds and signs a fresh map holding a timestamp and uid, so no request reuses another's
 * timestamp.
 */
package com.cynefen.mv_.model.api.event.net;

import com.cynefen.mv_.model.api.event.FreevipApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.event.FreevipApiVO;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitFreevipApi implements FreevipApi {
    private RestApi restApi;

    public RetrofitFreevipApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    /**
     * This request is a GET, so the signed map is sent as the query string of
     * /events/freevip.json.
     */
    @Override
    public Observable<FreevipApiVO> getFreevipInfo() {
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .sign()
                .build();
        return restApi.getFreevipInfo(signedUrlBuilder.getParams());
    }

    @Override
    public Observable<BaseValue> takeFreevip() {
        // The params match getFreevipInfo, but they are sent as form fields of a POST to
        // take.json.
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .sign()
                .build();
        return restApi.takeFreevip(signedUrlBuilder.getParams());
    }

    public interface RestApi{
        @GET("/events/freevip.json")
        Observable<FreevipApiVO> getFreevipInfo(@QueryMap Map<String, String> query);

        @FormUrlEncoded
        @POST("/events/freevip/take.json")
        Observable<BaseValue> takeFreevip(@FieldMap Map<String, String> query);
    }
}
