/*
 * Carries a live id with an online number held as a nullable string, not an integer.
 */
package com.cynefen.event

data class LiveOnlineNumberUpdatedEvent(val liveId: String, val onlineNumberString: String?)
