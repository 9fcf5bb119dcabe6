/*
 * Rx action that stores each emitted Int in the activity's scrollPosition, hiding the keyboard
 * first when that value moves from 0 to 1.
 */
package com.cynefen.ui.activity.connection.chat

import com.cynefen.utils.ScreenUtils
import rx.functions.Action1

internal class UnreadCountSubscriber<T>(private val activity: ChatActivity) : Action1<T> {
    override fun call(t: T) {
        val integer = t as Int
        onCountChanged(integer)
    }

    fun onCountChanged(integer: Int) {
        if (activity.scrollPosition == 0 && integer == 1) {
            ScreenUtils.hideKeyboard(activity)
        }
        activity.scrollPosition = integer
    }
}
