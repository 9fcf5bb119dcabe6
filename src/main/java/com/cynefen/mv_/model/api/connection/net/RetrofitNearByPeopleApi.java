/*
 * Queries nearby people with a GET to /connection/nearby/people.json. Both overloads send
 * timestamp, uid, resolution, a limit of "25" and the coordinates. The People overload also sends
 * that entry's distance as "minimum". Every entry is added before sign() is called on the builder.
 */
package com.cynefen.mv_.model.api.connection.net;

import com.cynefen.mv_.model.api.connection.NearbyPeopleApi;
import com.cynefen.mv_.model.dto.connection.People;
import com.cynefen.mv_.model.dto.connection.PeopleApiVO;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.support.SignedUrlBuilder;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitNearByPeopleApi implements NearbyPeopleApi {
    private RestApi restApi;

    public RetrofitNearByPeopleApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<PeopleApiVO> getNearbyPeople(double x, double y) {
        // x is sent as latitude and y as longitude. For example, x = 31.2 and y = 121.5 give
        // latitude "31.2" and longitude "121.5" through String.valueOf.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .putParam("limit", String.valueOf(25L))
                .putParam("latitude",String.valueOf(x))
                .putParam("longitude",String.valueOf(y));
        Map<String, String> queryParams = signedUrlBuilder.sign().build().getParams();
        return restApi.getPeople(queryParams);
    }

    @Override
    public Observable<PeopleApiVO> getNearbyPeople(People people, double x, double y) {
        // people must not be null, because its getDistance() is read here; the value goes to
        // putParam exactly as returned.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .putParam("limit", String.valueOf(25L))
                .putParam("latitude",String.valueOf(x))
                .putParam("longitude",String.valueOf(y))
                .putParam("minimum", people.getDistance());
        Map<String, String> queryParams = signedUrlBuilder.sign().build().getParams();
        return restApi.getPeople(queryParams);
    }

    public interface RestApi {
        @GET("/connection/nearby/people.json")
        public Observable<PeopleApiVO> getPeople(@QueryMap Map<String, String> queryParams);
    }
}
