/*
 * Posts a ConversationEvent on the default EventBus for the conversation of the chat it receives,
 * once updateLastChat has stored that chat as the last one.
 */
package com.cynefen.mv_.chat.presenter

import com.cynefen.event.ConversationEvent
import com.cynefen.mv_.model.dto.connection.conversation.Chat

object ConversationUpdatePoster: rx.functions.Action1<Chat> {
    override fun call(chat: Chat) {
        postChatEvent(chat);
    }

    private fun postChatEvent(chat: Chat) {
        val newEvent = ConversationEvent(chat.conversationId, true)
        de.greenrobot.event.EventBus.getDefault().post(newEvent);
    }

}
