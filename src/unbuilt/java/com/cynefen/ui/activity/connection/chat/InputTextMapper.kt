package com.cynefen.ui.activity.connection.chat

import android.text.Editable
import rx.c.g_2

internal class InputTextMapper(private val activity: ChatActivity) : g_2<Void, Editable> {
    override fun a(v: Void?): Editable {
        return getInputText(v)
    }

    /**
     * Returns the message input's current text whenever an event arrives.
     */
    fun getInputText(v: Void?): Editable {
        return activity.messageInput.getText()
    }
}
