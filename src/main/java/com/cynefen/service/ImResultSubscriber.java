package com.cynefen.service;

import com.cynefen.exception.ApiException;
import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Subscriber;

class ImResultSubscriber<T extends BaseValue> extends Subscriber<T> {
    final ImResultOperator operator;
    final Subscriber<? super T> subscriber;

    ImResultSubscriber(ImResultOperator operator, Subscriber<? super T> subscriber) {
        this.operator = operator;
        this.subscriber = subscriber;
    }

    @Override
    public void onCompleted() {
        // Each call goes on only while subscriber.a() is false.
        if (!subscriber.isUnsubscribed()) subscriber.onCompleted();
    }

    @Override
    public void onError(Throwable throwable) {
        if (!subscriber.isUnsubscribed()) subscriber.onError(throwable);
    }

    @Override
    public void onNext(T value) {
        if (!subscriber.isUnsubscribed()) {
            // 200 carries messages, and 504 means the long poll ended with nothing new; both pass
            // as values. Any other code goes downstream as an ApiException, which
            // ImPollErrorAction retries after 5 s.
            if (value.resultCode == 200 || value.resultCode == 504) {
                subscriber.onNext(value);
            } else {
                subscriber.onError(new ApiException(value));
            }
        }
    }
}
