/*
 * Exposes LiveActivity.EXTRA_LIVE_ID as a property, reading the constant on each access.
 */
package com.cynefen.ui.activity.live

object LiveActivityCompanion {
    val extraLiveId: String
        get() = LiveActivity.EXTRA_LIVE_ID
}
