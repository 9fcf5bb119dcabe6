/*
 * Wraps a no-argument callback as a dialog click listener, which ignores the dialog and the button
 * pressed.
 */
package com.cynefen.ui.activity.live

import android.content.DialogInterface

class LiveActivityDialogListener(private val callback: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        callback()
    }
}
