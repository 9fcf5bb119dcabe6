/*
 * Accepts a stored chat list only when it holds at least one chat.
 */
package com.cynefen.mv_.chat.presenter

import com.cynefen.mv_.model.dto.connection.conversation.Chat

object NonEmptyChatFilter : com.annimon.stream.function.Predicate<List<Chat>> {

    override fun test(chatList: List<Chat>): Boolean {
        return chatList.isNotEmpty()
    }

}
