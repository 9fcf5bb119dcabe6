/*
 * Finds people near a coordinate with a signed GET to nearby/people, sending limit 25, latitude
 * and longitude as strings along with timestamp, uid and resolution. updateLocation sends the same
 * request plus a minimum field taken from the given person's distance. Both methods share one
 * Retrofit proxy made in the constructor.
 */
package com.cynefen.mvp.model.api.connection.net;

import com.cynefen.mv_.model.dto.connection.People;
import com.cynefen.mv_.model.dto.connection.PeopleApiVO;
import com.cynefen.mvp.model.api.connection.NearbyPeopleApi;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;
import rx.Observable;

/**
 * RetrofitNearByPeopleApi
 * Retrofit实现的附近的人的Api
 */
public class RetrofitNearByPeopleApi implements NearbyPeopleApi {
    private RestApi restApi;

    public RetrofitNearByPeopleApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    /**
     * String.valueOf(31.5) gives "31.5", so coordinates are sent in Java's default text form for a
     * double.
     */
    @Override
    public Observable<PeopleApiVO> getNearbyPeople(double latitude, double longitude) {
        //创建API签名器
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                //添加时间戳
                .addTimestamp()
                .addUid()
                .addResolution()
                .put("limit", String.valueOf(25L))
                .put("latitude", String.valueOf(latitude))
                .put("longitude", String.valueOf(longitude));
        // addSignature is called only in this return statement, after the last put, so every field
        // is in place before signing.
        return restApi.getPeople(signedUrlBuilder.addSignature().getParams());
    }

    @Override
    public Observable<PeopleApiVO> updateLocation(People people, double latitude, double longitude) {
        // people must be non-null, since getDistance is called on it to fill minimum.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .put("limit", String.valueOf(25L))
                .put("latitude", String.valueOf(latitude))
                .put("longitude", String.valueOf(longitude))
                .put("minimum", people.getDistance());
        // This hits the same endpoint as getNearbyPeople; the only difference between the two
        // requests is the extra minimum field.
        return restApi.getPeople(signedUrlBuilder.addSignature().getParams());
    }

    public interface RestApi {
        @GET("/connection/nearby/people.json")
        Observable<PeopleApiVO> getPeople(@QueryMap Map<String, String> param);
    }

}
