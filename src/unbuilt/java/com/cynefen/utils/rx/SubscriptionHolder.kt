package com.cynefen.utils.rx

object SubscriptionHolder {

    @JvmStatic
    fun ensureSubscription(subscription: rx.j.b_2?): rx.j.b_2 {
        // A null argument, or one whose b() returns true, is replaced with a new instance.
        return if (subscription == null || subscription.b()) rx.j.b_2() else subscription
    }

}
