package com.cynefen.rx;

import com.cynefen.exception.ApiException;
import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.i_2;

/**
 * Emits a value only when its resultCode is 200. Any other code is delivered to the downstream
 * subscriber as an ApiException error.
 */
public class ResultCheckTransformer<T extends BaseValue> implements rx.b_2.b_3<T, T> {

    @Override
    public i_2<? super T> a(final i_2<? super T> subscriber) {
        return new i_2<T>() {
            @Override
            public void ad_() {
                // Events are dropped once subscriber.b() returns true.
                if (!subscriber.b()) {
                    subscriber.ad_();
                }
            }

            @Override
            public void a(Throwable throwable) {
                if (!subscriber.b()) {
                    subscriber.a(throwable);
                }
            }

            @Override
            public void a_(Object value) {
                // Forwards to the typed overload below.
                a((T) value);
            }

            public void a(T value) {
                if (!subscriber.b()) {
                    if (value.resultCode != 200) {
                        subscriber.a(new ApiException(value));
                    } else {
                        subscriber.a_(value);
                    }

                }
            }
        };
    }
}
