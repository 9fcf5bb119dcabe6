/*
 * Builds a transparent, title-less dialog from dialog_offduty_intro whose tv_i_know view closes it
 * when tapped.
 */
package com.cynefen.ui.dialog

import android.view.View
import android.app.Dialog
import android.content.Context
import android.view.Window
import com.cynefen.R

class OffdutyIntroDialog(context: Context) : Dialog(context, R.style.AppTheme_Dialog_Transparent) {

    init {
        val contentView = layoutInflater.inflate(R.layout.dialog_offduty_intro, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)
        contentView.findViewById<View>(R.id.tv_i_know).setOnClickListener {
            dismiss()
        }
    }
}
