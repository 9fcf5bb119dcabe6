/*
 * Posts a KeywordEvent with the conversation id on the default EventBus, once clearChatLog has
 * marked that conversation's chats read.
 */
package com.cynefen.mv_.chat.presenter

import com.cynefen.event.KeywordEvent

object ConversationDeletePoster : rx.functions.Action1<String> {
    override fun call(conversationId: String) {
        postDeleteEvent(conversationId);
    }

    private fun postDeleteEvent(conversationId: String) {
        val event = KeywordEvent(conversationId)
        de.greenrobot.event.EventBus.getDefault().post(event);
    }

}
