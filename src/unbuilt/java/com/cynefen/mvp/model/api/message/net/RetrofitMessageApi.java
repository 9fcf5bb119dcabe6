/*
 * Implements MessageApi over a Retrofit proxy built once per instance by RetrofitFactory. Each
 * call builds its parameter map with SignedUrlBuilder, adding uid, timestamp and signature, and
 * returns the Observable from RestApi unchanged. Detail fetches are a GET with the id in the path
 * and the signed map as query parameters. Marking messages read is a form-encoded POST.
 */
package com.cynefen.mvp.model.api.message.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.mvp.model.api.message.MessageApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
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
    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<BaseValue> getMessageDetail(String id) {
        return restApi.getMessageDetail(id, new SignedUrlBuilder().addUid().addTimestamp().addSignature().getParams());
    }

    @Override
    public Observable<BaseValue> markMessageRead(String id) {
        // The message id is sent under the key "makers", placed before addSignature is called.
        return restApi.markMessageRead(new SignedUrlBuilder().addUid().addTimestamp().put("makers", id).addSignature().getParams());
    }

    @Override
    public Observable<BaseValue> markMessagesRead(String[] ids) {
        // Batch marking reuses the single-message endpoint: the ids are joined with commas into
        // one string that goes out as one "makers" value in one POST.
        return markMessageRead(StringUtils.join(ids, ","));
    }

    interface RestApi {
        @GET("/message/{id}.json")
        Observable<BaseValue> getMessageDetail(@Path("id") String value, @QueryMap Map<String, String> valueMap);

        @POST("/message/read.json")
        @FormUrlEncoded
        Observable<BaseValue> markMessageRead(@FieldMap Map<String, String> valueMap);

    }
}
