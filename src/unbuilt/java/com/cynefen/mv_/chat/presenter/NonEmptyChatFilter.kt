package com.cynefen.mv_.chat.presenter

import com.cynefen.mv_.model.dto.connection.conversation.Chat

/**
 * Passes only non-empty lists; fetchChats relies on this before calling last().
 */
object NonEmptyChatFilter : com.b.a.a.c_2<List<Chat>> {

    override fun a(chatList: List<Chat>): Boolean {
        return chatList.isNotEmpty()
    }

}
