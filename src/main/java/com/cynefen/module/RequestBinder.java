/*
 * Runs a request observable that a subclass builds for a given argument, subscribing on one
 * scheduler, observing on another and applying a shared transformer before results reach the
 * caller's subscriber.
 */
package com.cynefen.module;

import rx.Scheduler;
import rx.Subscription;
import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public abstract class RequestBinder<T> {

    private Scheduler subscribeScheduler;
    private Scheduler observeScheduler;
    private Observable.Transformer transformer;
    private Subscription subscription = Subscriptions.empty();

    public RequestBinder(Scheduler subscribeScheduler, Scheduler observeScheduler,
                                      Observable.Transformer transformer) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.transformer = transformer;
    }

    public void subscribe(T t, Subscriber subscriber) {
        // The transformer is composed after observeOn, so it works on a stream already moved to
        // the observe scheduler; each call replaces the stored subscription.
        subscription = createRequest(t)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .compose(transformer)
                .subscribe(subscriber);
    }

    protected abstract Observable createRequest(T t);
}
