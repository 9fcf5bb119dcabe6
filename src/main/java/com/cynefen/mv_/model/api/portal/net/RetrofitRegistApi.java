/*
 * Declares the Retrofit endpoint that posts registration form fields and returns a Login, and
 * creates a service for it once per instance.
 */
package com.cynefen.mv_.model.api.portal.net;

import com.cynefen.mv_.model.dto.api.Login;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public class RetrofitRegistApi {

    private final RestApi api = RestClientFactory.createApiService(RestApi.class);

    public interface RestApi {
        @FormUrlEncoded
        @POST("/register.json")
        Observable<Login> regist(@FieldMap Map<String, String> params);
    }

}
