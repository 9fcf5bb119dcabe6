/*
 * Fetches the group handpick ad with a Retrofit GET whose query string is a signed parameter map.
 * The constructor builds the Retrofit proxy for the nested RestApi once and keeps it in restApi.
 * Each getGroupHandpickAd call builds a fresh set of timestamp, uid, resolution and signature
 * parameters and passes them to that proxy.
 */
package com.cynefen.mvp.model.api.ad.net;

import com.cynefen.mvp.model.api.ad.GroupHandpickAdApi;
import com.cynefen.mv_.model.dto.ad.GroupHandpickAd;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;
import rx.Observable;

public class RetrofitGroupHandpickAdApi implements GroupHandpickAdApi {

    private RestApi restApi;

    public RetrofitGroupHandpickAdApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<GroupHandpickAd> getGroupHandpickAd() {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addResolution()
                .addSignature();
        return restApi.getGroupHandpickAd(builder.getParams());
    }

    public interface RestApi {

        @GET("/group/handpicksAd.json")
        public Observable<GroupHandpickAd> getGroupHandpickAd(@QueryMap Map<String, String> params);

    }
}
