package com.cynefen.ui.activity.connection.chat

import com.cynefen.utils.ScreenUtils
import rx.c.b_2

/**
 * Every emission shows the message input through ScreenUtils, whatever value arrives.
 */
internal class ShowViewSubscriber(private val activity: ChatActivity) : b_2<Boolean> {
    override fun call(t: Boolean?) {
        val aBoolean = t as Boolean?
        showContainer(aBoolean)
    }

    fun showContainer(aBoolean: Boolean?) {
        ScreenUtils.showView(activity.messageInput)
    }
}
