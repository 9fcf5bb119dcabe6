/*
 * Sends feedback by building a signed parameter map of timestamp, uid, content and email, then
 * posting it as a url-encoded form through a Retrofit service created once per instance.
 */
package com.cynefen.mv_.model.api.account.net;

import com.cynefen.support.SignedUrlBuilder;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.mv_.model.api.account.FeedbackApi;
import com.cynefen.mv_.model.dto.api.BaseValue;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public class RetrofitFeedbackApi implements FeedbackApi {
    private RestApi restApi = RestClientFactory.createApiService(RestApi.class);

    @Override
    public Observable<BaseValue> sendFeedback(String email, String content) {
        SignedUrlBuilder builder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .putParam("content", content)
                .putParam("email", email);

        // sign() is called before addDeviceType(), the same order the other clients here use, and
        // the resulting map becomes the form fields.
        return restApi.getResult(builder.sign().getBuilder().addDeviceType().getParams());
    }

    public interface RestApi {
        @FormUrlEncoded
        @POST("/feedback.json")
        Observable<BaseValue> getResult(@FieldMap Map<String, String> params);
    }
}
