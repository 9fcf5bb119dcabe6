package com.cynefen.mv_.presenter.connection

import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.cynefen.mv_.model.dto.connection.conversation.Chat
import com.cynefen.mv_.model.dto.connection.conversation.Conversation

/**
 * The chat screen's presenter (ChatActivity; ChatListPresenter): it loads and sends the chats of
 * one conversation and is the RecyclerView's adapter itself (recyclerAdapter).
 */
interface ChatPresenter {
    /**
     * The codes of Conversation.Target.chatType, which decide the chat screen's mode.
     */
    companion object ChatTypes {
        /**
         * Used when the target has neither a friend nor a company.
         */
        const val TYPE_NONE = 0
        const val TYPE_FRIEND = 1
        const val TYPE_COMPANY = 2
    }

    val recyclerAdapter: RecyclerView.Adapter<*>

    fun onCreate()

    fun handleIntent(intent: Intent?)

    /** Shows the stored chats, then fetches the server's. */
    fun start()

    fun refreshChats()

    fun scrollToLast(immediate: Boolean)

    fun openFriendProfile()

    fun sendText(text: String)

    /** Sends a chat again (one whose sending failed). */
    fun sendChat(chat: Chat)

    fun getConversationId(): String

    fun getCurrentConversation(): Conversation?

    fun toCareer(uid: String)

    fun toJob(jobId: String)

    fun toCompany(companyId: String)

    /** The screen is shown again. */
    fun onFailure()

    /** The screen is no longer shown. */
    fun onRetry()

    fun onDestroy()
}
