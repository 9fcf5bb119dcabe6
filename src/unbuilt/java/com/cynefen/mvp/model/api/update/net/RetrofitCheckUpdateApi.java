/*
 * Implements UpdateApi with a GET to /updates.json. Its query map holds only a timestamp and a
 * guest signature, so no user id is sent and the call needs no logged-in user. The Observable from
 * RestApi is returned as is.
 */
package com.cynefen.mvp.model.api.update.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.mvp.model.api.update.UpdateApi;
import com.cynefen.mv_.model.dto.update.UpdateInfoApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitCheckUpdateApi implements UpdateApi {
    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<UpdateInfoApiVO> checkUpdate() {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp().addGuestSignature();
        return restApi.getUpdateInfo(builder.getParams());
    }

    public interface RestApi {

        @GET("/updates.json")
        Observable<UpdateInfoApiVO> getUpdateInfo(@QueryMap Map<String, String> params);
    }
}
