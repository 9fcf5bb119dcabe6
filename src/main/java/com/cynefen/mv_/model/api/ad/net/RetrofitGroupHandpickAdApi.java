/*
 * Fetches the handpicked group ad by signing timestamp, uid and resolution parameters and sending
 * them as query parameters to a Retrofit GET service.
 */
package com.cynefen.mv_.model.api.ad.net;

import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.mv_.model.api.ad.GroupHandpickAdApi;
import com.cynefen.mv_.model.dto.ad.GroupHandpickAd;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

public class RetrofitGroupHandpickAdApi implements GroupHandpickAdApi {

    private RestApi restApi = RestClientFactory.createApiService(RestApi.class);

    @Override
    public rx.Observable<GroupHandpickAd> fetchHandpickAd() {
        // sign() returns a SignedUrl and addDeviceType() is called on that, so this variable holds
        // the SignedUrl, not the builder.
        SignedUrl builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .sign()
                .addDeviceType();
        return restApi.getGroupHandpickAd(builder.getParams());
    }

    public interface RestApi {

        @GET("/group/handpicksAd.json")
        rx.Observable<GroupHandpickAd> getGroupHandpickAd(@QueryMap Map<String, String> params);

    }
}
