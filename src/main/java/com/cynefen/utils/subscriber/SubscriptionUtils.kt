/*
 * Returns the given composite while it is still subscribed, or else a new one, because
 * subscriptions added to an unsubscribed composite are unsubscribed at once.
 */
package com.cynefen.utils.subscriber

import rx.subscriptions.CompositeSubscription

object SubscriptionUtils {
    @JvmStatic
    fun orEmpty(subscription: CompositeSubscription?): CompositeSubscription {
        return if (subscription == null || subscription.isUnsubscribed) CompositeSubscription() else subscription
    }
}
