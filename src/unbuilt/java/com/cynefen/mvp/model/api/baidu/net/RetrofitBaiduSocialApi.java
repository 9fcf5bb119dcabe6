/*
 * Builds a Retrofit proxy for the Baidu social OAuth 2.0 endpoint once, in the constructor, and
 * keeps it in restApi. The proxy uses the project's JsonConverter and ApiErrorHandler and logs
 * requests at BASIC level.
 */
package com.cynefen.mvp.model.api.baidu.net;

import com.cynefen.mvp.model.api.baidu.BaiduSocialApi;
import com.cynefen.mvp.model.dto.baidu.BaiduUserInfo;
import com.cynefen.net.api.ApiErrorHandler;
import com.cynefen.utils.converter.JsonConverter;

import java.util.Map;

import retrofit.RestAdapter;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import rx.Observable;

public class RetrofitBaiduSocialApi implements BaiduSocialApi {

    private RestApi restApi;

    public RetrofitBaiduSocialApi() {
        RestAdapter.Builder builder = new RestAdapter.Builder();
        builder.setEndpoint("https://openapi.baidu.com/social/oauth/2.0")
                .setConverter(new JsonConverter())
                .setErrorHandler(new ApiErrorHandler());
        builder.setLogLevel(RestAdapter.LogLevel.BASIC);
        restApi = builder.build().create(RestApi.class);
    }

    public interface RestApi {

        /**
         * Because of FormUrlEncoded with FieldMap, every map entry is sent as a form field in the
         * POST body to /token, and the reply is converted to BaiduUserInfo.
         */
        @FormUrlEncoded
        @POST("/token")
        public Observable<BaiduUserInfo> getAccessToken(@FieldMap Map<String, String> params);
    }
}
