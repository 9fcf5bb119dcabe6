/*
 * Uploads contacts as one signed, form-encoded POST. The list is serialized to a JSON string with
 * fastjson and added to the signed parameter set under "data". The resulting map is sent as form
 * fields through the Retrofit RestApi created once in the constructor.
 */
package com.cynefen.mv_.model.api.connection.net;

import com.alibaba.fastjson.JSON;
import com.cynefen.mv_.model.api.connection.ContactsApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.contact.Contact;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;

import java.util.List;
import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public class RetrofitContactFriendsApi implements ContactsApi {

    private RestApi restApi;

    public RetrofitContactFriendsApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<BaseValue> uploadContacts(List<Contact> contacts) {
        // putParam has to come before sign(), whose SignedUrl result is what build().getParams()
        // reads from; an empty list goes out as "[]".
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .putParam("data", JSON.toJSONString(contacts))
                .sign();
        Map<String, String> queryParams = signedUrlBuilder.build().getParams();
        return restApi.uploadContacts(queryParams);
    }

    private interface RestApi {
        @FormUrlEncoded
        @POST("/connection/contacts/upload.json")
        Observable<BaseValue> uploadContacts(@FieldMap Map<String, String> queryParams);
    }

}
