/*
 * Maps a chat-list server response to its list of chats, as fetchChats needs before storing.
 */
package com.cynefen.mv_.chat.presenter

import com.cynefen.mv_.model.dto.connection.conversation.Chat
import com.cynefen.mv_.model.dto.connection.conversation.ChatApiVO

object ChatLogsExtractor : rx.functions.Func1<ChatApiVO, List<Chat>>{
    override fun call(chatApiVO: ChatApiVO): List<Chat> {
        return chatApiVO.chatLogs;
    }
}
