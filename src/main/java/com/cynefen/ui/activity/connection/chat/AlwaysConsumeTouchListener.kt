/*
 * Touch handler, as a (View, MotionEvent) -> Boolean function, that reports every touch as
 * handled; invoke forwards to onTouch.
 */
package com.cynefen.ui.activity.connection.chat

import android.view.MotionEvent
import android.view.View

internal object AlwaysConsumeTouchListener : (View, MotionEvent) -> Boolean {
    override fun invoke(p1: View, p2: MotionEvent): Boolean {
        return onTouch(p1, p2)
    }

    fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return true
    }
}
