package com.cynefen.ui.activity.connection.chat

import com.cynefen.ui.widget.carbon.OnSizeChangedListener

internal class KeyboardShownListener(private val activity: ChatActivity) : OnSizeChangedListener {
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // A height decrease, as when the soft keyboard opens, scrolls to the last chat.
        if (oldh > h) {
            activity.chatPresenter.scrollToLast(true)
        }
    }
}
