/*
 * Builds a title-less dialog from dialog_orientation_changeable_hint using a theme named for no
 * background dim; it sets no listener of its own, so it is closed from outside.
 */
package com.cynefen.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import com.cynefen.R

class OrientationHintDialog(context: Context) : Dialog(context, R.style.AppTheme_Dialog_Transparent_NoBackgroundDim) {

    init {
        val contentView = layoutInflater.inflate(R.layout.dialog_orientation_changeable_hint, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)
    }
}
