/*
 * Marks a message as read by POSTing signed form fields to /message/read.json and returning
 * Retrofit's Observable of the result.
 */
package com.cynefen.mv_.model.api.internship.net;

import com.cynefen.mv_.model.api.internship.MessageReadApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public class RetrofitReadMessageApi implements MessageReadApi {

    public interface RestApi {
        /**
         * FormUrlEncoded is needed because the parameters are sent as a FieldMap.
         */
        @FormUrlEncoded
        @POST("/message/read.json")
        Observable<BaseValue> readMessage(@FieldMap Map<String, String> params);
    }

    private RestApi restApi;

    public RetrofitReadMessageApi() {
        this.restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<BaseValue> markMessageRead(String messageId) {
        // The message id is sent under the key "makers". The path carries no id, so this field
        // alone identifies the message.
        SignedUrlBuilder urlBuilder = new SignedUrlBuilder().addUid().putParam("makers", messageId).addTimestamp();
        return restApi.readMessage(urlBuilder.sign().getParams());
    }
}
