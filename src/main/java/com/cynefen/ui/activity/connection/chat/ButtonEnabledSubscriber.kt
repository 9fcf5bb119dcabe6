/*
 * Rx action that enables or disables the activity's send button to match each emitted Boolean;
 * call forwards to updateButtonState.
 */
package com.cynefen.ui.activity.connection.chat

import rx.functions.Action1

internal class ButtonEnabledSubscriber(private val activity: ChatActivity) : Action1<Boolean> {
    override fun call(t: Boolean) {
        val aBoolean = t as Boolean
        updateButtonState(aBoolean)
    }

    fun updateButtonState(aBoolean: Boolean) {
        activity.btnSend.setEnabled(aBoolean)
    }
}
