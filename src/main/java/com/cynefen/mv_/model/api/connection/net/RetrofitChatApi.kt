/*
 * Reads and posts conversation chat messages over signed Retrofit calls. The three read methods
 * share one GET log endpoint and differ only in the optional batch token. The plain fetch sends no
 * token, and the other two send a Base64Token built from a message's createdAt and id to page
 * after or before it. The two send methods post form-encoded fields to the text and share
 * endpoints. Every request carries a timestamp and uid that SignedUrlBuilder signs, and each call
 * builds its own service through RestClientFactory.
 */
package com.cynefen.mv_.model.api.connection.net

import com.cynefen.image.Base64Token
import com.cynefen.mv_.model.api.connection.ChatApi
import com.cynefen.mv_.model.dto.connection.conversation.Chat
import com.cynefen.mv_.model.dto.connection.conversation.ChatApiVO
import com.cynefen.support.net2.ApiServiceDelegate
import com.cynefen.net2.RestClientFactory
import com.cynefen.support.SignedUrlBuilder
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.Path
import retrofit.http.QueryMap
import rx.Observable

class RetrofitChatApi(): ChatApi  {
    private val httpClient = ApiServiceDelegate()

    /**
     * The token packs the field name createdAt, the boundary message's createdAt value and its id.
     * Its third argument, 0 here and 1 in fetchChatsBefore, is the only thing that separates the
     * two requests.
     */
    fun fetchChatsAfter(conversationId: String, id: String, createdAt: Long): Observable<ChatApiVO> {
        val token = Base64Token.encodeTokenWithId("createdAt", 1, 0, createdAt, id)
        val restApi = restApi()
        val urlBuilder = SignedUrlBuilder {
            putPair(timestampPair())
            putPair(uidPair())
            putWithScope { "batch" to token }
        }
        return restApi.fetchChats(conversationId, urlBuilder.sign().params)
    }

    /**
     * Same request as fetchChatsAfter, except that the token's third argument is 1.
     */
    fun fetchChatsBefore(conversationId: String, id: String, createdAt: Long): Observable<ChatApiVO> {
        val token = Base64Token.encodeTokenWithId("createdAt", 1, 1, createdAt, id)
        val restApi = restApi()
        val urlBuilder = SignedUrlBuilder {
            putPair(timestampPair())
            putPair(uidPair())
            putWithScope { "batch" to token }
        }
        return restApi.fetchChats(conversationId, urlBuilder.sign().params)
    }

    /**
     * Sends no batch field, so the request is not anchored to any particular message.
     */
    fun fetchChats(conversationId: String): Observable<ChatApiVO> {
        val restApi = restApi()
        val urlBuilder = SignedUrlBuilder {
            putPair(timestampPair())
            putPair(uidPair())
        }
        return restApi.fetchChats(conversationId, urlBuilder.sign().params)
    }

    /**
     * Only the text content is sent as a form field; the conversation id is read from the Chat
     * itself and placed in the URL path.
     */
    fun sendChat(chat: Chat): Observable<ChatApiVO> {
        val restApi = restApi()
        val conversationId = chat.getConversationId()
        val urlBuilder = SignedUrlBuilder {
            putPair(timestampPair())
            putPair(uidPair())
            putWithScope { "content" to chat.textMessage.content }
        }
        return restApi.sendChat(conversationId, urlBuilder.sign().params)
    }

    /**
     * Sends shareType and shareId as form fields beside the signed timestamp and uid, and convoId
     * only fills the path.
     */
    override fun sendShareChat(convoId: String, type: String, id: String): Observable<ChatApiVO> {
        val restApi = restApi()
        val urlBuilder = SignedUrlBuilder {
            putPair(timestampPair())
            putPair(uidPair())
            putWithScope { "shareType" to type }
            putWithScope { "shareId" to id }
        }
        return restApi.sendShareChat(convoId, urlBuilder.sign().params)
    }

    private fun restApi(): RestApi {
        return RestClientFactory.createApiService(RestApi::class.java)
    }

    /**
     * fetchChats serves all three read methods and sends its params as a query string, while the
     * two POST methods send theirs as a form body.
     */
    private interface RestApi {

        @GET("/connection/conversations/{conversationId}/log.json")
        fun fetchChats(@Path("conversationId") conversationId: String, @QueryMap params: Map<String, String>): Observable<ChatApiVO>

        @FormUrlEncoded
        @POST("/connection/conversations/{conversationId}/chat/text_message.json")
        fun sendChat(@Path("conversationId") conversationId: String, @FieldMap params: Map<String, String>): Observable<ChatApiVO>

        @FormUrlEncoded
        @POST("/connection/conversations/{conversationId}/chat/share_message.json")
        fun sendShareChat(@Path("conversationId") conversationId: String, @FieldMap params: Map<String, String>): Observable<ChatApiVO>

    }
}
