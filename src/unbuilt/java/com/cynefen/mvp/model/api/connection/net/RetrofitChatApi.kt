/*
 * Fetches and posts chat messages for one conversation through Retrofit. Every call builds a
 * parameter map in the same order: timestamp and uid first, then any call-specific field, then
 * signaturePair. The map that Retrofit sends is read from the result of that last step. The three
 * fetch methods share one GET endpoint and differ only in the batch query field, while sendChat
 * posts form fields instead.
 */
package com.cynefen.mvp.model.api.connection.net

import com.cynefen.common.SignedUrlBuilder
import com.cynefen.common.toPair
import com.cynefen.net.api.ApiSupportB
import com.cynefen.net.request.ParamEncoder
import com.cynefen.mv_.model.dto.connection.conversation.Chat
import com.cynefen.mv_.model.dto.connection.conversation.ChatApiVO
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.Path
import retrofit.http.QueryMap
import rx.Observable

class RetrofitChatApi {

    private interface RestApi {
        @GET("/connection/conversations/{conversationId}/log.json")
        fun fetchChats(@Path("conversationId") conversationId: String, @QueryMap params: Map<String, String>): Observable<ChatApiVO>

        @POST("/connection/conversations/{conversationId}/chat/text_message.json")
        @FormUrlEncoded
        fun sendChat(@Path("conversationId") conversationId: String, @FieldMap params: MutableMap<String, String>): Observable<ChatApiVO>
    }

    private val retrofitHolder: ApiSupportB = ApiSupportB()

    /**
     * As a delegated property, each access asks retrofitHolder for the RestApi implementation.
     */
    private val api: RestApi by retrofitHolder

    fun fetchChatsAfter(conversationId: String, id: String, createdAt: Long): Observable<ChatApiVO> {
        // batch encodes the boundary message's createdAt and id. The third argument, 0 here and 1
        // in fetchChatsBefore, is the only thing that tells the two paging calls apart.
        val batch: String = ParamEncoder.encodeParamsWithSeq("createdAt", 1, 0, createdAt, id)
        return api.fetchChats(conversationId, with(SignedUrlBuilder()) {
            addPair(timestampPair())
            addPair(uidPair())
            addTrimString { toPair("batch", batch) }
            addPair(signaturePair()).getParams()
        })
    }

    fun fetchChatsBefore(conversationId: String, id: String, createdAt: Long): Observable<ChatApiVO> {
        val batch: String = ParamEncoder.encodeParamsWithSeq("createdAt", 1, 1, createdAt, id)
        return api.fetchChats(conversationId, with(SignedUrlBuilder()) {
            addPair(timestampPair())
            addPair(uidPair())
            addTrimString { toPair("batch", batch) }
            addPair(signaturePair()).getParams()
        })
    }

    /**
     * Without a batch field, the query carries just timestamp, uid and signature.
     */
    fun fetchChats(conversationId: String): Observable<ChatApiVO> {
        return api.fetchChats(conversationId, with(SignedUrlBuilder()) {
            addPair(timestampPair())
            addPair(uidPair())
            addPair(signaturePair()).getParams()
        })
    }

    fun sendChat(chat: Chat): Observable<ChatApiVO> {
        return api.sendChat(chat.conversationId, with(SignedUrlBuilder()) {
            addPair(timestampPair())
            addPair(uidPair())
            // Only the text content is sent as a field. The conversation id goes in the path, and
            // no other Chat field is included.
            addTrimString { toPair("content", chat.textMessage.content) }
            addPair(signaturePair()).getParams()
        })
    }
}
