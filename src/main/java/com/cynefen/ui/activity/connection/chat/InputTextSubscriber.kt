/*
 * Rx action that sends each emitted Editable as a message, converting it to a String before
 * calling the activity's sendMessage.
 */
package com.cynefen.ui.activity.connection.chat

import android.text.Editable
import rx.functions.Action1

internal class InputTextSubscriber(private val activity: ChatActivity) : Action1<Editable> {
    override fun call(t: Editable) {
        onInputChanged(t)
    }

    fun onInputChanged(editable: Editable) {
        activity.sendMessage(editable.toString())
    }
}
