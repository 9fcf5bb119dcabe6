/*
 * Creates a ChatListPresenter for a ChatActivity, passing the activity in all three constructor
 * slots; invoke lets it serve as a zero-argument factory.
 */
package com.cynefen.ui.activity.connection.chat

import com.cynefen.mv_.chat.presenter.ChatListPresenter

internal class ChatPresenterFactory(private val activity: ChatActivity) : () -> ChatListPresenter {

    override fun invoke(): ChatListPresenter {
        return createChatPresenter()
    }

    fun createChatPresenter(): ChatListPresenter {
        return ChatListPresenter(activity, activity, activity)
    }
}
