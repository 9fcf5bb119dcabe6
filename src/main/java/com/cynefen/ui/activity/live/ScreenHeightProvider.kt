/*
 * Supplies the screen height that ScreenUtils reports for the activity; invoking the object is the
 * same as calling getScreenHeight.
 */
package com.cynefen.ui.activity.live

import com.cynefen.utils.ScreenUtils

internal class ScreenHeightProvider(private val activity: LiveActivity) : () -> Int {

    override fun invoke(): Int = getScreenHeight()

    fun getScreenHeight(): Int {
        return ScreenUtils.getScreenHeight(activity)
    }

}
