/*
 * An RxJava operator that lets API results with resultCode 200 or 504 through and turns any other
 * code into an ApiException error. Completion and errors from upstream are forwarded only while
 * the downstream subscriber is still subscribed.
 */
package com.cynefen.service;

import com.cynefen.exception.ApiException;
import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.Observable;
import rx.Subscriber;

public class ApiResultFilter<T extends BaseValue>  implements Observable.Operator<T, T> {

    @Override
    public Subscriber<? super T> call(final Subscriber<? super T> subscriber) {
        // Each subscription gets a fresh wrapping subscriber that forwards to the same downstream.
        return new Subscriber<T>() {
            @Override
            public void onNext(T t) {
                checkResultCode(t);
            }

            @Override
            public void onCompleted() {
                if(!subscriber.isUnsubscribed()) {
                    subscriber.onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                if(!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                }
            }

            // Only success (200) and timeout (504) results pass; other codes become errors
            public void checkResultCode(T apiResultVO) {
                // A 504 result still reaches onNext, so a consumer must read resultCode to tell a
                // timeout from real data.
                if(!subscriber.isUnsubscribed()) {
                    if(apiResultVO.resultCode == 200 || apiResultVO.resultCode == 504) {
                        subscriber.onNext(apiResultVO);
                    } else {
                        subscriber.onError(new ApiException(apiResultVO));
                    }
                }
            }
        };
    }
}
