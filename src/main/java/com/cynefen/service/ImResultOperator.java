/*
 * RxJava operator that wraps each downstream subscriber in an ImResultSubscriber, so results with
 * codes 200 or 504 pass on and any other code becomes an error.
 */
package com.cynefen.service;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;
import rx.Subscriber;

class ImResultOperator<T extends BaseValue> implements Observable.Operator<T, T> {
    final ImService service;

    ImResultOperator(ImService service) {
        this.service = service;
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> subscriber) {
        return new ImResultSubscriber<>(this, subscriber);
    }
}
