/*
 * Maps a conversation target to a ChatPresenter chat type: a friend wins over a company, and
 * neither gives TYPE_NONE.
 */
package com.cynefen.mv_.chat.presenter

import com.cynefen.mv_.presenter.connection.ChatPresenter
import com.cynefen.mv_.model.dto.connection.conversation.Conversation

fun Conversation.Target.getChatType(): Int {
        if (friend != null) {
            return ChatPresenter.TYPE_FRIEND
        } else if (company != null) {
            return ChatPresenter.TYPE_COMPANY
        } else {
            return ChatPresenter.TYPE_NONE
        }
    }
