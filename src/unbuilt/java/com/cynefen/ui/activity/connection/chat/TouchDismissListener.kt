/*
 * Touch handler, as a (View, MotionEvent) -> Boolean function, that hides the applied-jobs view on
 * any touch and reports the event as handled.
 */
package com.cynefen.ui.activity.connection.chat

import android.view.MotionEvent
import android.view.View

internal class TouchDismissListener(private val activity: ChatActivity) : (View, MotionEvent) -> Boolean {
    override fun invoke(p1: View, p2: MotionEvent): Boolean {
        return onTouch(p1, p2)
    }

    fun onTouch(view: View, event: MotionEvent): Boolean {
        activity.hideAppliedJobs()
        return true
    }
}
