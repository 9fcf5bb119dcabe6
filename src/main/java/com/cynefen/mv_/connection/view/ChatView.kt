/*
 * Declares what a chat detail screen offers its presenter beyond loading, intent and adapter
 * roles: submit toggling, reading and setting input text, title, status and message display, chat
 * refresh and a possibly null conversation. ChatTypes codes none, friend and company as 0, 1, 2.
 */
package com.cynefen.mv_.connection.view

import com.cynefen.mv_.common.view.IntentView
import com.cynefen.mv_.common.view.LoadingView
import com.cynefen.mvp.presenter.AdapterProvider
import com.cynefen.mv_.model.dto.connection.conversation.Chat
import com.cynefen.mv_.model.dto.connection.conversation.Conversation

/**
 * 消息详情界面
 */
interface ChatView : LoadingView, IntentView, AdapterProvider {
    companion object ChatTypes {

        val TYPE_NONE = 0
        val TYPE_FRIEND = 1
        val TYPE_COMPANY = 2

    }

    fun setSubmitEnabled(submitEnabled: Boolean)

    fun finishChat()
    fun showMessage(message: String)

    fun clearInput()

    fun getInputText(): String

    fun showInputText(text: String)

    fun getConversation(): Conversation?

    fun refreshChat()

    fun showChat(chat: Chat)

    fun showTitle(title: String)

    fun showStatus(status: String)


}
