/*
 * Carries one live id, shaped like SubscribedLiveEvent but a distinct type, so the two never
 * compare equal.
 */
package com.cynefen.event

data class UnsubscribedLiveEvent(val liveId: String)
