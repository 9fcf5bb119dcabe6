/*
 * Builds a transparent, title-less dialog from dialog_got_freevip, in which tapping the iv_image
 * view itself closes the dialog.
 */
package com.cynefen.ui.dialog

import android.view.View
import android.app.Dialog
import android.content.Context
import android.view.Window
import com.cynefen.R

class GotFreeVipDialog(context: Context) : Dialog(context, R.style.AppTheme_Dialog_Transparent) {

    init {
        val contentView = layoutInflater.inflate(R.layout.dialog_got_freevip, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)
        contentView.findViewById<View>(R.id.iv_image).setOnClickListener {
            dismiss()
        }
    }
}
