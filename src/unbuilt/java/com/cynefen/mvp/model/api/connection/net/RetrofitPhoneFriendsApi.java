/*
 * Fetches interested phone contacts over HTTP with one signed GET. Each call builds a fresh
 * parameter map and hands it to a Retrofit interface as the query string.
 */
package com.cynefen.mvp.model.api.connection.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.mvp.model.api.connection.InterestedPhoneApi;
import com.cynefen.mv_.model.dto.connection.InterestedPhoneApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitPhoneFriendsApi implements InterestedPhoneApi {
    private RestApi restApi;

    public RetrofitPhoneFriendsApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<InterestedPhoneApiVO> getInterestedPhones() {
        // The map is built when this method runs, not when the Observable is subscribed, so the
        // timestamp reflects call time. addSignature is chained last, after timestamp, uid and
        // resolution.
        SignedUrlBuilder paramsBuilder = new SignedUrlBuilder().addTimestamp().addUid().addResolution().addSignature();
        Map<String, String> params = paramsBuilder.getParams();
        return restApi.getPhone(params);
    }

    public interface RestApi {

        @GET("/connection/interested/1/friends.json")
        Observable<InterestedPhoneApiVO> getPhone(@QueryMap Map<String, String> params);

    }

}
