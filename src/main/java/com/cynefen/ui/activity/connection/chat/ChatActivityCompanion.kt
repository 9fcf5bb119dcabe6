/*
 * Exposes ChatActivity.EXTRA_CONVERSATION to callers as a plain function.
 */
package com.cynefen.ui.activity.connection.chat

object ChatActivityCompanion {
    fun getConversationExtraKey(): String {
        return ChatActivity.EXTRA_CONVERSATION
    }
}
