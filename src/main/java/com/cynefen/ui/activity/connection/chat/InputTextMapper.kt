/*
 * Rx mapper that turns each Void emission into the message field's current Editable, read at the
 * moment of emission.
 */
package com.cynefen.ui.activity.connection.chat

import android.text.Editable
import rx.functions.Func1

internal class InputTextMapper(private val activity: ChatActivity) : Func1<Void, Editable> {
    override fun call(v: Void?): Editable {
        return getInputText(v)
    }

    fun getInputText(v: Void?): Editable {
        return activity.etMessage.getText()
    }
}
