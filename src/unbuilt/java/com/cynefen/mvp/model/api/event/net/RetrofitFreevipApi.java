/*
 * Retrofit-backed freevip calls. Both methods build the same signed map of timestamp and uid. The
 * map then either goes as the query string of a GET for the event info, or as the form body of a
 * POST that takes the event.
 */
package com.cynefen.mvp.model.api.event.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.mvp.model.api.event.FreevipApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mvp.model.dto.event.FreevipApiVO;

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
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<FreevipApiVO> getFreevipInfo() {
        // The map is built when the method runs, not on subscription, so resubscribing to the
        // returned Observable reuses the same timestamp and signature.
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().addTimestamp().addUid().addSignature();
        Map<String,String> params = urlBuilder.getParams();
        return restApi.getFreevipInfo(params);
    }

    @Override
    public Observable<BaseValue> takeFreevip() {
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().addTimestamp().addUid().addSignature();
        Map<String,String> params = urlBuilder.getParams();
        return restApi.takeFreevip(params);

    }

    public interface RestApi {
        
        @GET("/events/freevip.json")
        Observable<FreevipApiVO> getFreevipInfo(@QueryMap Map<String, String> params);
        
        /**
         * Taking is a form-encoded POST, so the same parameters travel in the request body rather
         * than the URL.
         */
        @FormUrlEncoded
        @POST("/events/freevip/take.json")
        Observable<BaseValue> takeFreevip(@FieldMap Map<String, String> params);

    }
}
