/*
 * Builds a Retrofit client against Baidu's social OAuth 2.0 endpoint and exposes a form-encoded
 * POST to its token path.
 */
package com.cynefen.mv_.model.api.baidu.net;

import com.cynefen.net2.ApiErrorHandler;
import com.cynefen.mv_.model.dto.baidu.BaiduUserInfo;
import com.cynefen.utils.converter.JsonConverter;

import java.util.Map;

import retrofit.RestAdapter;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public class RetrofitBaiduSocialApi {
    private RestApi restApi;

    public RetrofitBaiduSocialApi(){
        RestAdapter.Builder builder = new RestAdapter.Builder();
        // Responses are parsed by JsonConverter, and errors are routed through ApiErrorHandler.
        builder.setEndpoint("https://openapi.baidu.com/social/oauth/2.0")
                .setConverter(new JsonConverter())
                .setErrorHandler(new ApiErrorHandler());

        // BASIC logging records request lines and response status and timing, not bodies.
        builder.setLogLevel(RestAdapter.LogLevel.BASIC);
        restApi = builder.build().create(RestApi.class);
    }

    public interface RestApi{
        @FormUrlEncoded
        @POST("/token")
        public rx.b_2<BaiduUserInfo> getAccessToken(@FieldMap Map<String, String> data);
    }
}
