/*
 * Posts a note about another user: the target uid goes into the URL path, while the note text is
 * sent as the form field content and signed along with the timestamp and uid.
 */
package com.cynefen.mvp.model.api.connection.net;

import com.cynefen.mvp.model.api.connection.FriendNoteApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

/**
 * RetrofitCreateEvaluationsApi
 */
public class RetrofitCreateEvaluationsApi implements FriendNoteApi {

    private RestApi restApi;

    public RetrofitCreateEvaluationsApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<BaseValue> setFriendNote(String uid, String content) {
        // content is passed to put unchanged and is added before addSignature, so it ends up among
        // the signed fields.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("content", content)
                .addSignature();
        return restApi.createEvaluations(uid, signedUrlBuilder.getParams());
    }

    public interface RestApi {
        @FormUrlEncoded
        @POST("/connection/{uid}/evaluation.json")
        Observable<BaseValue> createEvaluations(@Path("uid") String uid, @FieldMap Map<String, String> param);
    }
}
