/*
 * Fetches the interested-friends list from /connection/interested/1/friends.json as an Rx
 * Observable of InterestedPhoneApiVO. The constructor builds the Retrofit service once from the
 * nested RestApi interface through RestClientFactory. Each getInterestedPhone call then signs a
 * new map holding a timestamp, uid and resolution, and sends it as the GET query string.
 */
package com.cynefen.mv_.model.api.connection.net;

import com.cynefen.mv_.model.api.connection.InterestedPhoneApi;
import com.cynefen.mv_.model.dto.connection.InterestedPhoneApiVO;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

/** 通过电话联系人找识
 *
 */
public class RetrofitPhoneFriendsApi implements InterestedPhoneApi {
    private RestApi restApi;

    public RetrofitPhoneFriendsApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<InterestedPhoneApiVO> getInterestedPhone() {
        // Built anew on every call, so each request carries its own timestamp rather than reusing
        // an earlier signed map.
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .sign()
                .build();
        return restApi.getPhone(signedUrlBuilder.getParams());
    }

    public interface RestApi {
        @GET("/connection/interested/1/friends.json")
        Observable<InterestedPhoneApiVO> getPhone(@QueryMap Map<String, String> params);
    }
}
