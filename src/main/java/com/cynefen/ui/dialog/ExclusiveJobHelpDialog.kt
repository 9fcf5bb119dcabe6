/*
 * Builds a transparent, title-less dialog from dialog_exclusive_job_help, which the civ_close view
 * closes when tapped; requestWindowFeature is called before setContentView, as Android requires.
 */
package com.cynefen.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import com.cynefen.R

/**
 * Display guidance to introduce the basic purpose of exclusive job
 */
class ExclusiveJobHelpDialog(context: Context) : Dialog(context, R.style.AppTheme_Dialog_Transparent) {

    init {
        val contentView = layoutInflater.inflate(R.layout.dialog_exclusive_job_help, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)
        findViewById<View>(R.id.civ_close).setOnClickListener { dismiss() }
    }
}
