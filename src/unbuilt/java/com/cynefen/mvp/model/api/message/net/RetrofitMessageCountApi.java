/*
 * Implements MessageCountApi with a Retrofit GET to /message/unread/sm.json. The query map carries
 * uid, the caller's timestamp, the id and a signature. No addTimestamp call is made, so the only
 * time value sent is the one the caller passes.
 */
package com.cynefen.mvp.model.api.message.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.mvp.model.api.message.MessageCountApi;
import com.cynefen.mv_.model.dto.message.UnreadMessageCountApiVO;
import com.cynefen.mv_.model.dto.message.UnreadSystemMessageCountApiVO;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitMessageCountApi implements MessageCountApi {
    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<UnreadSystemMessageCountApiVO> getUnreadSystemMessageCount(String consult, long timestamp) {
        // The timestamp goes out under "at" as a decimal string (1500 becomes "1500"), and the id,
        // named consult here, goes out under "makers".
        return restApi.getUnreadSystemMessageCount(new SignedUrlBuilder().addUid().put("at", String.valueOf(timestamp)).put("makers", consult).addSignature().getParams());
    }

    interface RestApi {

        @GET("/message/unread/sm.json")
        Observable<UnreadSystemMessageCountApiVO> getUnreadSystemMessageCount(@QueryMap Map<String, String> valueMap);

        @GET("/mcenter/unreadcount.json")
        Observable<UnreadMessageCountApiVO> getUnreadMessageCount(@QueryMap Map<String, String> valueMap);
    }

}
