/*
 * Maps a server response to the single chat it carries, the chat the server returns for a sent
 * one.
 */
package com.cynefen.mv_.chat.presenter

import com.cynefen.mv_.model.dto.connection.conversation.Chat
import com.cynefen.mv_.model.dto.connection.conversation.ChatApiVO

object ChatExtractor : rx.functions.Func1<ChatApiVO, Chat> {
    override fun call(chatApiVO: ChatApiVO): Chat {
        return chatApiVO.chatLog;
    }

}
