/*
 * Gives true only when the value is true; false and null give false.
 */
package com.cynefen.ui.activity.connection.chat

import rx.functions.Func1

object TruePredicate : Func1<Boolean?, Boolean> {

    override fun call(value: Boolean?): Boolean {
        return value == true;
    }


}
