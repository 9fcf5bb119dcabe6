package com.cynefen.mv_.chat.presenter

import com.cynefen.mv_.model.dto.connection.conversation.Chat

/**
 * Keeps only containers whose c() is true, ahead of OptionalUnwrapper in uploadReadState.
 */
object PresentFilter : rx.c.e_2<com.b.a.e_2<Chat>, Boolean> {
    override fun a(chatGroup: com.b.a.e_2<Chat>): Boolean {
        return chatGroup.c();
    }
}
