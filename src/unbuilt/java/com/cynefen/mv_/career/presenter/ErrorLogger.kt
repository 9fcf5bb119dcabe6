package com.cynefen.mv_.career.presenter

import com.cynefen.rx.ErrorMessages
import d.a.a_2

object ErrorLogger : rx.c.b_2<Throwable> {

    /**
     * The `!!` means a null throwable throws here instead of being logged.
     */
    override fun call(throwable: Throwable?) {
        logError(throwable!!)
    }

    private fun logError(error: Throwable) {
        a_2.b(ErrorMessages.toErrorMessage(error))
    }

}
