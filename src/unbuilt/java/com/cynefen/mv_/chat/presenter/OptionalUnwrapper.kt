package com.cynefen.mv_.chat.presenter

import com.cynefen.mv_.model.dto.connection.conversation.Chat

/**
 * Reads b() without checking c(); in uploadReadState it comes after PresentFilter.
 */
object OptionalUnwrapper: rx.c.e_2<com.b.a.e_2<Chat>, Chat> {
    override fun a(chatOptional: com.b.a.e_2<Chat>): Chat {
        return chatOptional.b();
    }
}
