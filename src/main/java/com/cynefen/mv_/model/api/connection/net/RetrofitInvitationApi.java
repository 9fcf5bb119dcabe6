/*
 * Fetches invitation copy with a single GET to /connection/invite/copywriting.json. The query
 * string is the signed map built from timestamp and uid, with no resolution entry.
 */
package com.cynefen.mv_.model.api.connection.net;

import com.cynefen.mv_.model.api.connection.InvitationApi;
import com.cynefen.mv_.model.dto.connection.InvitationApiVO;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

/**
 * 邀请api
 *
 */
public class RetrofitInvitationApi implements InvitationApi {

    private RestApi restApi;

    public RetrofitInvitationApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<InvitationApiVO> getInvitation() {
        // The map is built when getInvitation runs, so each call to the method, not each
        // subscription, gets a new timestamp.
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .sign();
        Map<String, String> queryParams = signedUrlBuilder.build().getParams();
        return restApi.getInvitation(queryParams);
    }



    public interface RestApi {
        @GET("/connection/invite/copywriting.json")
        public Observable<InvitationApiVO> getInvitation(@QueryMap Map<String, String> queryParams);
    }
}
