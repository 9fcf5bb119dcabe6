/*
 * Swipe-to-refresh callback that asks the activity's chat presenter to reload the chats each time
 * the user pulls.
 */
package com.cynefen.ui.activity.connection.chat

import android.support.v4.widget.SwipeRefreshLayout

internal class ChatRefreshListener(private val activity: ChatActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.chatPresenter.refreshChats()
    }
}
