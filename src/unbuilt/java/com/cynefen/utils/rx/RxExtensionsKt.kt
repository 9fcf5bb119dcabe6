package com.cynefen.utils.rx

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.provider.BindUntilProvider
import com.cynefen.rx.operator.BaseValueValidOperator
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Operators after this call and the subscriber run on the Android main thread.
 */
fun <T> Observable<T>.observeOnMainThread(): Observable<T> {
    return this.observeOn(AndroidSchedulers.mainThread())
}

/**
 * Subscription, and so the source's work, runs on the io scheduler.
 */
fun <T> Observable<T>.subscribeOnIo(): Observable<T> {
    return this.subscribeOn(Schedulers.io())
}

fun <T: BaseValue> Observable<T>.filterValid(): Observable<T> {
    return this.lift(BaseValueValidOperator<T>())
}

/**
 * Composes the transformer provider.a returns for the DESTROY event.
 */
fun <T> Observable<T>.bindUntilActivityDestroy(provider: com.m.a.b_2): Observable<T> {
    return this.compose(provider.a<T>(com.m.a.a_2.DESTROY))
}

fun <T> Observable<T>.bindUntilFragmentDestroy(provider: com.m.a.d_2): Observable<T> {
    return this.compose(provider.a<T>(com.m.a.c_2.DESTROY))
}

fun <T> Observable<T>.bindUntil(provider: BindUntilProvider): Observable<T> {
    return this.compose(provider.bindUntil<T>())
}
