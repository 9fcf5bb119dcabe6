package com.cynefen.service;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.l;
import rx.x;

/**
 * Wraps each subscriber in ImResultSubscriber, so only result codes 200 and 504 go downstream as
 * values.
 */
class ImResultOperator<T extends BaseValue> implements l<T, T> {
    final ImService service;

    ImResultOperator(ImService service) {
        this.service = service;
    }

    @Override
    public x<? super T> a(x<? super T> subscriber) {
        return new ImResultSubscriber<>(this, subscriber);
    }
}
