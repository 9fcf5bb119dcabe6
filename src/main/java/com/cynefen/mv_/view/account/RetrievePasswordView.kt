/*
 * View contract for stepwise password retrieval: shows a step by number and its title by resource
 * id, toggles submit, and finishes.
 */
package com.cynefen.mv_.view.account

import com.cynefen.module.BaseView

/**
 * View standard
 *
 */
interface RetrievePasswordView : BaseView {
    companion object ViewHolderHolder
    fun setSubmitEnabled(enabled: Boolean)
    fun showStep(step: Int)
    fun showStepTitle(titleRes: Int)
    fun finish()
}
