/*
 * Lets a chat Optional through only when it holds a chat, before OptionalUnwrapper takes it out.
 */
package com.cynefen.mv_.chat.presenter

import com.cynefen.mv_.model.dto.connection.conversation.Chat

object PresentFilter : rx.functions.Func1<com.annimon.stream.Optional<Chat>, Boolean> {
    override fun call(chatGroup: com.annimon.stream.Optional<Chat>): Boolean {
        return chatGroup.isPresent();
    }
}
