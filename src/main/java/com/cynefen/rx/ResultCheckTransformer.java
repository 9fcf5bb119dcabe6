/*
 * An Rx operator that passes events to the downstream subscriber only while it is still
 * subscribed. It turns each item whose resultCode is not 200 into an onError carrying an
 * ApiException built from that item; items with resultCode 200 pass through unchanged.
 */
package com.cynefen.rx;

import com.cynefen.exception.ApiException;
import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Subscriber;

public class ResultCheckTransformer<T extends BaseValue> implements rx.Observable.Operator<T, T> {

    @Override
    public Subscriber<? super T> call(final Subscriber<? super T> subscriber) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
                // Events are dropped once subscriber.isUnsubscribed() returns true.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(throwable);
                }
            }

            @Override
            public void onNext(T value) {
                if (!subscriber.isUnsubscribed()) {
                    if (value.resultCode != 200) {
                        // A value with resultCode 500, say, is not delivered as an item; the
                        // subscriber receives only the ApiException.
                        subscriber.onError(new ApiException(value));
                    } else {
                        subscriber.onNext(value);
                    }

                }
            }
        };
    }
}
