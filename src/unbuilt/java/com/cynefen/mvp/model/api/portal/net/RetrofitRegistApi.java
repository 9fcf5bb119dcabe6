/*
 * Holds a Retrofit proxy, built by RetrofitFactory, for a form-encoded POST to /register.json
 * whose response is read as Login. The fields come from the caller's map as given.
 */
package com.cynefen.mvp.model.api.portal.net;

import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.mv_.model.dto.api.Login;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public class RetrofitRegistApi {

    private final RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    public interface RestApi {

        @FormUrlEncoded
        @POST("/register.json")
        Observable<Login> regist(@FieldMap Map<String, String> values);

    }
}
