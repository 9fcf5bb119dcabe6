package com.cynefen.module;

import rx.Scheduler;
import rx.Subscription;
import rx.b_2;
import rx.i_2;
import rx.j.e_2;

/**
 * Schedulers and transformer are fixed at construction and applied on every subscribe; subclasses
 * supply only the source for each request.
 */
public abstract class RequestBinder<T> {

    private Scheduler subscribeScheduler;
    private Scheduler observeScheduler;
    private b_2.c_2 transformer;
    private Subscription subscription = e_2.a();

    public RequestBinder(Scheduler subscribeScheduler, Scheduler observeScheduler,
                                      b_2.c_2 transformer) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.transformer = transformer;
    }

    public void subscribe(T t, i_2 subscriber) {
        // Only the latest call's subscription is kept.
        subscription = createObservable(t)
                .b(subscribeScheduler)
                .a(observeScheduler)
                .a(transformer)
                .b(subscriber);
    }

    protected abstract b_2 createObservable(T t);
}
