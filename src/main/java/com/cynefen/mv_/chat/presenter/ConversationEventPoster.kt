/*
 * Posts a ConversationEvent on the default EventBus when a conversation arrives. The event carries
 * the id passed to the constructor, and the conversation received is not read.
 */
package com.cynefen.mv_.chat.presenter

import com.cynefen.event.ConversationEvent
import com.cynefen.mv_.model.dto.connection.conversation.Conversation

class ConversationEventPoster(private val conversationId: String) : rx.functions.Action1<Conversation> {
    override fun call(conversation: Conversation) {
        postConversationEvent(conversation);
    }

    private fun postConversationEvent(conversation: Conversation) {
        val newEvent = ConversationEvent(conversationId, true)
        de.greenrobot.event.EventBus.getDefault().post(newEvent);
    }

}
