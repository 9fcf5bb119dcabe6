/*
 * RxJava 1 extension operators that chain scheduling, result filtering and lifecycle binding, each
 * returning a new Observable.
 */
package com.cynefen.utils.rx

import com.cynefen.mv_.model.dto.api.BaseValue
import com.cynefen.provider.BindUntilProvider
import com.cynefen.rx.ResultCheckTransformer
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

fun <T> Observable<T>.observeOnMainThread(): Observable<T> {
    return this.observeOn(AndroidSchedulers.mainThread())
}

fun <T> Observable<T>.subscribeOnIo(): Observable<T> {
    return this.subscribeOn(Schedulers.io())
}

/**
 * Delegates to ResultCheckTransformer as a lift operator; which BaseValue items pass depends on
 * that class.
 */
fun <T: BaseValue> Observable<T>.filterValid(): Observable<T> {
    return this.lift(ResultCheckTransformer<T>())
}

/**
 * The returned stream ends when the activity reaches DESTROY, releasing its subscribers then.
 */
fun <T> Observable<T>.bindUntilActivityDestroy(provider: com.trello.rxlifecycle.ActivityLifecycleProvider): Observable<T> {
    return this.compose(provider.bindUntilEvent<T>(com.trello.rxlifecycle.ActivityEvent.DESTROY))
}

fun <T> Observable<T>.bindUntilFragmentDestroy(provider: com.trello.rxlifecycle.FragmentLifecycleProvider): Observable<T> {
    return this.compose(provider.bindUntilEvent<T>(com.trello.rxlifecycle.FragmentEvent.DESTROY))
}

fun <T> Observable<T>.bindUntil(provider: BindUntilProvider): Observable<T> {
    return this.compose(provider.bindUntil<T>())
}
