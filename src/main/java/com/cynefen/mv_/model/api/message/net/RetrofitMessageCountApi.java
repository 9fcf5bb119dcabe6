/*
 * Fetches the unread system-message count for a maker with a signed GET whose parameters go into
 * the query string. Both overloads build the map the same way, with the uid, makers, sign() and
 * then the device type. They differ only in the time value and call the same endpoint.
 */
package com.cynefen.mv_.model.api.message.net;

import com.cynefen.mv_.model.api.message.MessageCountApi;
import com.cynefen.mv_.model.dto.message.UnreadMessageCountApiVO;
import com.cynefen.mv_.model.dto.message.UnreadSystemMessageCountApiVO;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitMessageCountApi implements MessageCountApi {

    private RestApi api = RestClientFactory.createApiService(RestApi.class);

    @Override
    public Observable<UnreadSystemMessageCountApiVO> getUnreadSystemMessageCount(String maker, long timestamp) {
        // 获取请求参数
        SignedUrl builder = new SignedUrlBuilder()
                .addUid()
                .putParam("at", String.valueOf(timestamp))
                .putParam("makers", maker)
                .sign()
                .addDeviceType();
        return api.getUnreadSystemMessageCount(builder.getParams());
    }

    @Override
    public Observable<UnreadSystemMessageCountApiVO> getUnreadSystemMessageCount(String maker) {
        // 获取请求参数
        SignedUrl builder = new SignedUrlBuilder()
                .addUid()
                .addTimestamp()
                .putParam("makers", maker)
                .sign()
                .addDeviceType();
        return api.getUnreadSystemMessageCount(builder.getParams());
    }

    private interface RestApi {
        @GET("/mcenter/unreadcount.json")
        Observable<UnreadMessageCountApiVO> getUnreadMessageCount(@QueryMap Map<String, String> params);
        @GET("/message/unread/sm.json")
        Observable<UnreadSystemMessageCountApiVO> getUnreadSystemMessageCount(@QueryMap Map<String, String> params);
    }
}
