/*
 * Declares the contract for sharing an item, given by type and id, into a conversation.
 */
package com.cynefen.mv_.model.api.connection

import com.cynefen.mv_.model.dto.connection.conversation.ChatApiVO
import rx.Observable

interface ChatApi {
    fun sendShareChat(convoId: String, type: String, id: String): Observable<ChatApiVO>
}
