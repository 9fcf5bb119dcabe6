/*
 * Shows a failed update check as a toast, using ErrorMessages to turn the untyped Throwable
 * argument into text.
 */
package com.cynefen.ui.activity.setting;

import com.cynefen.common.rx.ErrorMessages;

class UpdateErrorCallback implements rx.functions.Action1 {

    final SettingsActivity activity;

    UpdateErrorCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        showUpdateError((Throwable)o);
    }

    public void showUpdateError(Throwable error) {
        activity.showToast(ErrorMessages.getErrorMessage(error));
    }
}
