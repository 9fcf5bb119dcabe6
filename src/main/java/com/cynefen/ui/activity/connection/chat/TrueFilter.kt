/*
 * Rx filter that lets through only Boolean true; false and null are both dropped.
 */
package com.cynefen.ui.activity.connection.chat

import rx.functions.Func1

internal object TrueFilter : Func1<Boolean, Boolean> {
    override fun call(aBoolean: Boolean?): Boolean {
        return aBoolean.isTrue()
    }

    fun Boolean?.isTrue(): Boolean {
        return this == true
    }
}
