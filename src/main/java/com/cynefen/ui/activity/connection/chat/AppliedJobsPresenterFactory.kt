/*
 * Creates the applied-jobs presenter for a chat, passing the activity in three roles plus the
 * conversation that chatPresenter currently holds.
 */
package com.cynefen.ui.activity.connection.chat

import com.cynefen.mv_.chat.presenter.ChatAppliedJobsPresenterImpl

internal class AppliedJobsPresenterFactory(private val activity: ChatActivity) : () -> ChatAppliedJobsPresenterImpl {

    override fun invoke(): ChatAppliedJobsPresenterImpl {
        return createAppliedJobsPresenter()
    }

    /**
     * The conversation is read from chatPresenter each time this runs, not when the factory is
     * built.
     */
    fun createAppliedJobsPresenter(): ChatAppliedJobsPresenterImpl {
        return ChatAppliedJobsPresenterImpl(activity, activity, activity, activity.chatPresenter.getCurrentConversation())
    }
}
