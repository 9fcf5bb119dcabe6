/*
 * Uploads the user's contacts by turning the whole list into one JSON string with fastjson. That
 * string is added as the data field next to timestamp and uid, the builder is signed, and the
 * fields go out as a form-encoded POST through a Retrofit proxy created once per instance.
 */
package com.cynefen.mvp.model.api.connection.net;

import com.alibaba.fastjson.JSON;
import com.cynefen.mvp.model.api.connection.ContactUploadApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mvp.model.dto.connection.contact.Contact;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;

import java.util.List;
import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import rx.Observable;

/**
 * RetrofitContactFriendsApi
 */
public class RetrofitContactFriendsApi implements ContactUploadApi {

    private RestApi restApi;

    public RetrofitContactFriendsApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<BaseValue> uploadContacts(List<Contact> contacts) {
        // addSignature is called only after data has been put, keeping the order every builder
        // here follows: all fields first, signature last.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("data", JSON.toJSONString(contacts))
                .addSignature();

        return restApi.uploadContacts(signedUrlBuilder.getParams());
    }

    interface RestApi {
        @FormUrlEncoded
        @POST("/connection/contacts/upload.json")
        Observable<BaseValue> uploadContacts(@FieldMap Map<String, String> options);
    }
}
