package com.cynefen.provider

import rx.Observable

/**
 * Something that hands out the transformer which ends a stream at its own end of life (the
 * callers' utils/rx bindUntil extension). Written from its caller.
 */
interface BindUntilProvider {

    fun <T> bindUntil(): Observable.Transformer<T, T>
}
