/*
 * Provides a Transformer, applied with compose(), that moves subscription and upstream work onto
 * the io scheduler and delivers emissions on the Android main thread.
 */
package com.cynefen.rx

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object IoMainSchedulers {

    @JvmStatic
    fun <T> ioMainTransformer() : Observable.Transformer<T, T> {
        return IoMainTransformer()
    }

    private class IoMainTransformer<T> : Observable.Transformer<T, T> {
        override fun call(source: Observable<T>): Observable<T> {
            return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }
}
