/*
 * Maps a conversation server response to the conversation it holds, which loadConversation then
 * saves and announces.
 */
package com.cynefen.mv_.chat.presenter

import com.cynefen.mv_.model.dto.connection.conversation.Conversation
import com.cynefen.mv_.model.dto.connection.conversation.ConversationsApiVO

object ConversationExtractor : rx.functions.Func1<ConversationsApiVO, Conversation> {
    override fun call(t: ConversationsApiVO): Conversation {
        return t.conversation;
    }

}
