/*
 * Sharing contract: share text or image, supply the share dialog's adapter, and report start,
 * success, failure or cancel.
 */
package com.cynefen.mv_.job

import com.cynefen.ui.dialog.DeliverResumeDialog.ResumeAdapter

interface ShareTargetView {

    fun shareText(text: String)

    fun shareImage(image: String)

    fun getShareDialog(): ResumeAdapter

    fun onShareStart()

    fun onShareSuccess()

    fun onShareFailure()

    fun onShareCancel()
}
