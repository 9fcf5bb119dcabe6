package com.cynefen.mv_.chat.presenter

import com.cynefen.mv_.connection.view.ChatView
import com.cynefen.mv_.model.dto.connection.conversation.Conversation

val Conversation.Target.chatType: Int
    get() {
        // Friend is checked first, so a target that has both a friend and a company is
        // TYPE_FRIEND.
        if (friend != null) {
            return ChatView.TYPE_FRIEND
        } else if (company != null) {
            return ChatView.TYPE_COMPANY
        } else {
            return ChatView.TYPE_NONE
        }
    }
