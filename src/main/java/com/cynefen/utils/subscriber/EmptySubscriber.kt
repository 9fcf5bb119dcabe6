package com.cynefen.utils.subscriber

import rx.Subscriber

/**
 * Default Subscriber that implements all methods
 */
open class EmptySubscriber<T>() : Subscriber<T>() {
    override fun onCompleted() {}

    override fun onNext(t: T) {}

    /**
     * Errors are ignored unless a subclass overrides this.
     */
    override fun onError(e: Throwable) {}
}
