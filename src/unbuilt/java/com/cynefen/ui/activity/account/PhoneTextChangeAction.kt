/*
 * Forwards each CharSequence it receives to the activity presenter's onPhoneChanged as a String.
 */
package com.cynefen.ui.activity.account

import rx.functions.Action1

internal class PhoneTextChangeAction(val activity: BindPhoneAndPasswordActivity) : Action1<CharSequence> {
    /**
     * This is the Rx entry point; the work sits in onTextChanged.
     */
    override fun call(t: CharSequence) {
        onTextChanged(t)
    }

    fun onTextChanged(sequence: CharSequence) {
       activity.presenter.onPhoneChanged(sequence.toString())
    }

}
