/*
 * Client for the conversation endpoints: list all conversations, fetch one by id, mark all as read
 * and mark one as read. Each method builds a fresh SignedUrlBuilder with timestamp and uid, signs
 * it, and hands the resulting map to a Retrofit proxy made once in the constructor. The two reads
 * send the map as a query string, and the two read-marking calls send it as a form-encoded POST
 * body.
 */
package com.cynefen.mvp.model.api.connection.net;

import com.cynefen.mvp.model.api.connection.ConversationsApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.connection.conversation.ConversationsApiVO;
import com.cynefen.common.SignedUrlBuilder;
import com.cynefen.net.api.RetrofitFactory;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import rx.Observable;

/**
 * RetrofitConversationApi
 * 与会话相关api的检阅板， 在这维护api 的结构 以及 Url
 */
public class RetrofitConversationApi implements ConversationsApi {

    private RestApi restApi;

    public RetrofitConversationApi() {
        restApi = RetrofitFactory.createDefaultApi(RestApi.class);
    }

    @Override
    public Observable<ConversationsApiVO> getConversations() {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addSignature()
                ;
        return restApi.fetchList(signedUrlBuilder.getParams());
    }

    @Override
    public Observable<ConversationsApiVO> getConversationsByType(String conversationId) {
        // The conversation id is never put into the builder, so it appears only in the URL path
        // and not among the signed fields.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addSignature()
                ;
        return restApi.fetchConvo(conversationId, signedUrlBuilder.getParams());
    }

    @Override
    public Observable<BaseValue> clearConversations() {
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .addSignature()
                ;
        // No conversation id is sent; the request carries only the signed timestamp and uid.
        return restApi.markAllRead(signedUrlBuilder.getParams());
    }

    /**
     * 标记对话为已读
     * @param conversationId 会话id
     * @param timestamp 标记的时间
     */
    public Observable<BaseValue> markRead(String conversationId , long timestamp) {
        // createdAt carries the caller's timestamp, separate from the request time that
        // addTimestamp adds, and it is put before addSignature like every other field.
        SignedUrlBuilder signedUrlBuilder = new SignedUrlBuilder()
                .addTimestamp()
                .addUid()
                .put("createdAt" , timestamp)
                .addSignature()
                ;
        return restApi.markRead(conversationId , signedUrlBuilder.getParams());
    }
    //用以接收的api
    interface RestApi {
        @GET("/connection/conversations.json")
        Observable<ConversationsApiVO> fetchList(@QueryMap Map<String, String> param);

        @GET("/connection/conversations/{conversationId}.json")
        Observable<ConversationsApiVO> fetchConvo(@Path("conversationId") String conversationId, @QueryMap Map<String, String> param);

        @POST("/connection/conversations/all_read.json")
        @FormUrlEncoded
        Observable<BaseValue> markAllRead(@FieldMap Map<String, String> options);

        @POST("/connection/conversations/{conversationId}/read.json")
        @FormUrlEncoded
        Observable<BaseValue> markRead(@Path("conversationId") String conversationId , @FieldMap Map<String, String> options);
    }
}
