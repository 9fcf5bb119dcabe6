/*
 * Marks a message read with one signed, form-encoded POST to /message/read.json. The message id is
 * carried in the request body.
 */
package com.cynefen.mvp.model.api.internship.net;

import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;
import com.cynefen.mvp.model.api.internship.ReadMessageApi;
import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public class RetrofitReadMessageApi implements ReadMessageApi {

    private RestApi restApi = RetrofitFactory.createDefaultApi(RestApi.class);

    @Override
    public Observable<BaseValue> readMessage(String messageId) {
        // messageId is sent under the key "makers", and it is put before signing.
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("makers", messageId)
                .addSignature();
        return restApi.readMessage(builder.getParams());
    }

    public interface RestApi {

        /**
         * Form encoding places the signed map in the POST body, not in the URL.
         */
        @FormUrlEncoded
        @POST("/message/read.json")
        Observable<BaseValue> readMessage(@FieldMap Map<String, String> params);

    }
}
