/*
 * Reads the scroll-to-bottom threshold from a dimension resource, which getDimensionPixelOffset
 * turns into a whole number of pixels, each time it is invoked.
 */
package com.cynefen.ui.activity.live

import com.cynefen.R

internal class ScrollThresholdProvider(private val activity: LiveActivity) : () -> Int {

    override fun invoke(): Int = getScrollToBottomThreshold()

    fun getScrollToBottomThreshold(): Int {
        return activity.resources.getDimensionPixelOffset(R.dimen.live_scroll_to_new_message_threshold_value_extra)
    }

}
