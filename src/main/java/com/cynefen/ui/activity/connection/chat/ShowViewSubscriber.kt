/*
 * Rx action that shows the message input field through ScreenUtils.showView each time it is
 * called.
 */
package com.cynefen.ui.activity.connection.chat

import com.cynefen.utils.ScreenUtils
import rx.functions.Action1

internal class ShowViewSubscriber(private val activity: ChatActivity) : Action1<Boolean> {
    override fun call(t: Boolean?) {
        val aBoolean = t as Boolean?
        showContainer(aBoolean)
    }

    fun showContainer(aBoolean: Boolean?) {
        ScreenUtils.showView(activity.etMessage)
    }
}
