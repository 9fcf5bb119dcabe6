/*
 * Turns a failed push-rules load into readable text via ErrorMessages and shows it through the
 * activity's error display, after casting the untyped argument to Throwable.
 */
package com.cynefen.ui.activity.setting;

import com.cynefen.common.rx.ErrorMessages;

class PushRulesErrorCallback implements rx.functions.Action1 {

    final SettingsActivity activity;

    PushRulesErrorCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        showPushRulesError((Throwable) o);
    }


    public void showPushRulesError(Throwable throwable) {
        activity.showErrorMessage(ErrorMessages.getErrorMessage(throwable));
    }
}
