/*
 * Clears the held activity's exitPending flag each time it is run.
 */
package com.cynefen.ui.activity.account

internal class DelayedUpdateRunnable(val activity: BindPhoneAndPasswordActivity) : Runnable {
    override fun run() {
        activity.exitPending = false
    }

}
