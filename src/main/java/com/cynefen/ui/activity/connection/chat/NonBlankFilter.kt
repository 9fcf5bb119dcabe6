/*
 * Rx filter that passes only text holding a non-whitespace character; null fails too.
 */
package com.cynefen.ui.activity.connection.chat

import rx.functions.Func1

internal object NonBlankFilter : Func1<CharSequence, Boolean> {
    override fun call(charSequence: CharSequence?): Boolean {
        return charSequence.isNotBlank()
    }

    fun CharSequence?.isNotBlank(): Boolean {
        // For example, "  " trims to empty and returns false, while " hi " returns true.
        return this != null && toString().trim() != ""
    }
}
