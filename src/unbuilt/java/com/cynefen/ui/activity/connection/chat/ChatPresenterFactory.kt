package com.cynefen.ui.activity.connection.chat

import com.cynefen.mv_.presenter.connection.impl.ChatPresenterImpl

internal class ChatPresenterFactory(private val activity: ChatActivity) : () -> ChatPresenterImpl {

    override fun invoke(): ChatPresenterImpl {
        return createChatPresenter()
    }

    fun createChatPresenter(): ChatPresenterImpl {
        // The same activity is passed for all three constructor arguments.
        return ChatPresenterImpl(activity, activity, activity)
    }
}
