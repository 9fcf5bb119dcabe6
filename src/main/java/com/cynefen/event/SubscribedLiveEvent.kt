/*
 * Carries one live id string; equality compares that id alone.
 */
package com.cynefen.event

data class SubscribedLiveEvent(val liveId: String)
