/*
 * Builds a transparent, title-less dialog from dialog_good_job whose btn_confirm button closes it;
 * the title feature is dropped before the content is set.
 */
package com.cynefen.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import com.cynefen.R

class GoodJobDialog(context: Context) : Dialog(context, R.style.AppTheme_Dialog_Transparent) {

    init {
        val contentView = layoutInflater.inflate(R.layout.dialog_good_job, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)
        contentView.findViewById<View>(R.id.btn_confirm).setOnClickListener { dismiss() }
    }
}
