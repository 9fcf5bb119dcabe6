/*
 * Fetches invitation copywriting with a signed GET that carries timestamp and uid, and returns the
 * result as InvitationApiVO.
 */
package com.cynefen.mvp.model.api.connection.net;

import com.cynefen.mv_.model.dto.connection.InvitationApiVO;
import com.cynefen.mvp.model.api.connection.InvitationApi;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;
import rx.Observable;

/**
 * RetrofitInvitationApi
 */
public class RetrofitInvitationApi implements InvitationApi {

    private RestApi restApi;

    public RetrofitInvitationApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<InvitationApiVO> getInvitations() {
        // No resolution is added here, unlike the friends and evaluations lookups.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addSignature();
        return restApi.getInvitation(signedUrlBuilder.getParams());
    }

    /**
     * The path is fixed, so the signed query map is the only part of the request that varies.
     */
    public interface RestApi {
        @GET("/connection/invite/copywriting.json")
        Observable<InvitationApiVO> getInvitation(@QueryMap Map<String, String> param);
    }
}
