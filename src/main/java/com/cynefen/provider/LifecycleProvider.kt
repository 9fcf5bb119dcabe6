/*
 * Lets an implementer supply an RxJava transformer that binds an Observable to its lifecycle.
 */
package com.cynefen.provider

import rx.Observable

interface LifecycleProvider {

    fun <T> bindToLifecycle(): Observable.Transformer<T, T>

}
