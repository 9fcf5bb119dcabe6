/*
 * Subscriber whose three callbacks do nothing, so subclasses override only the events they need.
 */
package com.cynefen.utils.rx

import rx.Subscriber

open class DefaultSubscriber<T> : Subscriber<T>() {

    override fun onCompleted() {

    }

    override fun onNext(t: T) {

    }

    override fun onError(e: Throwable) {

    }

}
