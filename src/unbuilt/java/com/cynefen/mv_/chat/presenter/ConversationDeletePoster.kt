package com.cynefen.mv_.chat.presenter

import com.cynefen.event.KeywordEvent

/**
 * Posts a KeywordEvent carrying the conversation id once its chats are marked read.
 */
object ConversationDeletePoster : rx.c.b_2<String> {
    override fun call(conversationId: String) {
        postDeleteEvent(conversationId);
    }

    private fun postDeleteEvent(conversationId: String) {
        val event = KeywordEvent(conversationId)
        a.a.a.c_2.a().c(event);
    }

}
