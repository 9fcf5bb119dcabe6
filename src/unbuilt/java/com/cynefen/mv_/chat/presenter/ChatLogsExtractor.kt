package com.cynefen.mv_.chat.presenter

import com.cynefen.mv_.model.dto.connection.conversation.Chat
import com.cynefen.mv_.model.dto.connection.conversation.ChatApiVO

/**
 * Keeps only the chat list of a fetch response for fetchChats.
 */
object ChatLogsExtractor : rx.c.e_2<ChatApiVO, List<Chat>>{
    override fun a(chatApiVO: ChatApiVO): List<Chat> {
        return chatApiVO.chatLogs;
    }
}
