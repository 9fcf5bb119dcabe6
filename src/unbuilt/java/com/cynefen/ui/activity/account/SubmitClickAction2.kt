/*
 * Calls the activity presenter's submit once for each event it receives, ignoring the event value.
 */
package com.cynefen.ui.activity.account

import rx.functions.Action1

internal class SubmitClickAction2(val activity: BindPhoneAndPasswordActivity) : Action1<Void> {
    /**
     * A Void value can only be null, which is why the parameter is nullable.
     */
    override fun call(t: Void?) {
        this.onConfirm(t)
    }

    fun onConfirm(v: Void?) {
        activity.presenter.submit()
    }

}
