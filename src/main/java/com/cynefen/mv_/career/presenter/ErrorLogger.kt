/*
 * Action used as an Rx onError handler that turns the Throwable into text via ErrorMessages and
 * logs it at error level through Timber.
 */
package com.cynefen.mv_.career.presenter

import com.cynefen.rx.ErrorMessages
import timber.log.Timber

object ErrorLogger : rx.functions.Action1<Throwable> {

    override fun call(throwable: Throwable?) {
        logError(throwable!!)
    }

    private fun logError(error: Throwable) {
        Timber.e(ErrorMessages.toErrorMessage(error))
    }

}
