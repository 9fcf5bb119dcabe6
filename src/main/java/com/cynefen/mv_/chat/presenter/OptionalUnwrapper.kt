/*
 * Takes the chat out of an Optional; it is run only after PresentFilter, so the Optional always
 * holds one.
 */
package com.cynefen.mv_.chat.presenter

import com.cynefen.mv_.model.dto.connection.conversation.Chat

object OptionalUnwrapper: rx.functions.Func1<com.annimon.stream.Optional<Chat>, Chat> {
    override fun call(chatOptional: com.annimon.stream.Optional<Chat>): Chat {
        return chatOptional.get();
    }
}
