/*
 * Marks messages as read through a form-encoded POST to the message read endpoint. Each call
 * builds a signed parameter map with SignedUrlBuilder: the user id, a timestamp and the ids under
 * the makers key, then sign(), then the device type. The map is handed to a Retrofit service
 * created once per instance, and the response comes back as an Observable.
 */
package com.cynefen.mv_.model.api.message.net;

import com.cynefen.mv_.model.api.message.MessageApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.utils.strings.StringUtils;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitMessageApi implements MessageApi {

    private RestApi api = RestClientFactory.createApiService(RestApi.class);

    @Override
    public Observable<BaseValue> markAsRead(String messageId) {
        // 获取请求参数
        SignedUrl builder = new SignedUrlBuilder()
                .addUid()
                .addTimestamp()
                .putParam("makers", messageId)
                .sign()
                .addDeviceType();
        return api.markMessageRead(builder.getParams());
    }

    @Override
    public Observable<BaseValue> markAsRead(String[] messageIds) {
        // Joins the ids with a comma separator and reuses the single-id path, so all ids travel in
        // one makers field of one request.
        return markAsRead(StringUtils.join(messageIds, ","));
    }

    private interface RestApi {
        @FormUrlEncoded
        @POST("/message/read.json")
        Observable<BaseValue> markMessageRead(@FieldMap Map<String, String> params);

        @GET("/message/{id}.json")
        Observable<BaseValue> getMessageDetail(@Path("id") String id, @QueryMap Map<String, String> params);
    }
}
