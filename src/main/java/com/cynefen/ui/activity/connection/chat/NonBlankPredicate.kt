/*
 * Tells whether text holds any non-whitespace character. Null, empty and whitespace-only input
 * give false: "  " is false, " a " is true.
 */
package com.cynefen.ui.activity.connection.chat

import rx.functions.Func1

object NonBlankPredicate : Func1<CharSequence?, Boolean> {

    override fun call(text: CharSequence?): Boolean {
        if (null != text) {
            val content = text!!.toString()
            val trimContent = content.trim().toString()
            if (!trimContent.equals("")) {
                return true
            }
        }
        return false
    }


}
