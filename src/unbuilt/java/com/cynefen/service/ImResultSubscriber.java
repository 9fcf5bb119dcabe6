package com.cynefen.service;

import com.cynefen.exception.ResultCodeException;
import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.x;

class ImResultSubscriber<T extends BaseValue> extends x<T> {
    final ImResultOperator operator;
    final x<? super T> subscriber;

    ImResultSubscriber(ImResultOperator operator, x<? super T> subscriber) {
        this.operator = operator;
        this.subscriber = subscriber;
    }

    @Override
    public void c() {
        // Each call goes on only while subscriber.a() is false.
        if (!subscriber.a()) subscriber.c();
    }

    @Override
    public void a(Throwable throwable) {
        if (!subscriber.a()) subscriber.a(throwable);
    }

    @Override
    public void a(T value) {
        if (!subscriber.a()) {
            // 200 carries messages, and 504 means the long poll ended with nothing new; both pass
            // as values. Any other code goes downstream as a ResultCodeException, which
            // ImPollErrorAction retries after 5 s.
            if (value.resultCode == 200 || value.resultCode == 504) {
                subscriber.a(value);
            } else {
                subscriber.a(new ResultCodeException(value));
            }
        }
    }
}
