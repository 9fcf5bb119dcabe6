/*
 * Writes any error passed to this Rx action to the Timber error log.
 */
package com.cynefen.mv_.job.presenter

import com.cynefen.rx.ErrorMessages
import rx.functions.Action1

object ErrorLogAction2 : Action1<Throwable> {
    override fun call(e: Throwable) {
        timber.log.Timber.e(ErrorMessages.toErrorMessage(e))
    }
}
