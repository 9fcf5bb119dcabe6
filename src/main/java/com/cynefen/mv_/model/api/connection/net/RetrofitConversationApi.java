/*
 * Retrofit-backed ConversationApi. The list, single-conversation and mark-all-read calls send the
 * map from SignedUrlBuilder.defaultParams(), while markRead builds its own signed set with
 * createdAt added. Reads go out as GET query parameters, and both read-marking calls are
 * form-encoded POSTs that carry the map as fields.
 */
package com.cynefen.mv_.model.api.connection.net;

import com.cynefen.mv_.model.api.connection.ConversationApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.conversation.ConversationsApiVO;
import com.cynefen.net2.RestClientFactory;
import com.cynefen.support.SignedUrl;
import com.cynefen.support.SignedUrlBuilder;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

public class RetrofitConversationApi implements ConversationApi {
    private RestApi restApi;

    public RetrofitConversationApi() {
        restApi = RestClientFactory.createApiService(RestApi.class);
    }

    @Override
    public Observable<ConversationsApiVO> getConversations() {
        return restApi.fetchList(SignedUrlBuilder.defaultParams());
    }

    @Override
    public Observable<ConversationsApiVO> getConversation(String conversationId) {
        // conversationId is substituted into the {conversationId} path segment, and the default
        // parameters travel as the query string.
        return restApi.fetchConvo(conversationId, SignedUrlBuilder.defaultParams());
    }

    @Override
    public Observable<BaseValue> markAllRead() {
        return restApi.markAllRead(SignedUrlBuilder.defaultParams());
    }

    /**
     * markRead is not part of ConversationApi, so callers need a RetrofitConversationApi reference
     * to reach it. createdAt is put before sign() and reaches the server as a form field. The
     * conversation id goes only into the path.
     */
    public Observable<BaseValue> markRead(String conversationId, long createdAt) {
        SignedUrl signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .putParam("createdAt", createdAt)
                .sign();
        Map<String, String> queryParams = signedUrlBuilder.build().getParams();
        return restApi.markRead(conversationId, queryParams);
    }


    private interface RestApi {
        @FormUrlEncoded
        @POST("/connection/conversations/all_read.json")
        Observable<BaseValue> markAllRead(
                @FieldMap Map<String, String> queryParams
        );

        @GET("/connection/conversations.json")
        Observable<ConversationsApiVO> fetchList(
                @QueryMap Map<String, String> queryParams
        );

        @GET("/connection/conversations/{conversationId}.json")
        Observable<ConversationsApiVO> fetchConvo(
                @Path("conversationId") String id,
                @QueryMap Map<String, String> queryParams
        );

        @FormUrlEncoded
        @POST("/connection/conversations/{conversationId}/read.json")
        Observable<BaseValue> markRead(
                @Path("conversationId") String id,
                @FieldMap Map<String, String> queryParams
        );
    }
}
