/*
 * Stateless Rx callback that dismisses an OrientationHintDialog if it is still showing and ignores
 * null, so a single shared INSTANCE can serve every subscription.
 */
package com.cynefen.ui.activity.career

import com.cynefen.ui.dialog.OrientationHintDialog
import rx.functions.Action1

internal class DismissLoadingAction : Action1<OrientationHintDialog?> {

    companion object {
        val INSTANCE = DismissLoadingAction()
    }

    /**
     * Dismisses a dialog only while it is showing, so a null or already closed dialog is ignored.
     */
    fun dismissIfShowing(dialog: OrientationHintDialog?) {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun call(orientationHintDialog: OrientationHintDialog?) {
        dismissIfShowing(orientationHintDialog)
    }
}
