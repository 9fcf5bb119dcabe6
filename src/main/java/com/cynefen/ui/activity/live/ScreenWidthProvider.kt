/*
 * Supplies the screen width that ScreenUtils reports for the activity; invoking the object is the
 * same as calling getScreenWidth.
 */
package com.cynefen.ui.activity.live

import com.cynefen.utils.ScreenUtils

internal class ScreenWidthProvider(private val activity: LiveActivity) : () -> Int {

    override fun invoke(): Int = getScreenWidth()

    fun getScreenWidth(): Int {
        return ScreenUtils.getScreenWidth(activity)
    }

}
