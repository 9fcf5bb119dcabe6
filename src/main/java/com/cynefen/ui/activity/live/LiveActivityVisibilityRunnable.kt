/*
 * Shows or hides the activity's replyNotification when run, as chosen at construction; hiding uses
 * GONE, which also frees its layout space.
 */
package com.cynefen.ui.activity.live

import android.view.View

class LiveActivityVisibilityRunnable(private val activity: LiveActivity, private val visible: Boolean) : Runnable {

    override fun run() {
        if (visible) {
            activity.replyNotification.visibility = View.VISIBLE
        } else {
            activity.replyNotification.visibility = View.GONE
        }
    }

}
