package com.cynefen.ui.activity.connection.chat

import rx.c.g_2

internal object TrueFilter : g_2<Boolean, Boolean> {
    override fun a(aBoolean: Boolean?): Boolean {
        return aBoolean.isTrue()
    }

    fun Boolean?.isTrue(): Boolean {
        // Null counts as false, so only a non-null true passes.
        return this == true
    }
}
