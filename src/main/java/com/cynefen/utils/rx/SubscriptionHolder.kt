/*
 * Returns the given CompositeSubscription for reuse, or a new one when it is null or already
 * unsubscribed, since an unsubscribed composite unsubscribes anything added to it.
 */
package com.cynefen.utils.rx

object SubscriptionHolder {

    @JvmStatic
    fun ensureSubscription(subscription: rx.subscriptions.CompositeSubscription?): rx.subscriptions.CompositeSubscription {
        return if (subscription == null || subscription.isUnsubscribed()) rx.subscriptions.CompositeSubscription() else subscription
    }

}
