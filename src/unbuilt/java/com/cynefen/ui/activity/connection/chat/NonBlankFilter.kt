package com.cynefen.ui.activity.connection.chat

import rx.c.g_2

internal object NonBlankFilter : g_2<CharSequence, Boolean> {
    override fun a(charSequence: CharSequence?): Boolean {
        return charSequence.isNotBlank()
    }

    fun CharSequence?.isNotBlank(): Boolean {
        // Null, empty and whitespace-only text all count as blank.
        return this != null && toString().trim() != ""
    }
}
