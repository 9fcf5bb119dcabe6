/*
 * Rx error action for the update check; it only turns the Throwable into a message through
 * ErrorMessages and hands it to a_2.b, with no retry.
 */
package com.cynefen.service;

import com.cynefen.common.rx.ErrorMessages;
import f.a.a_2;
import rx.c.b_2;

class AppUpdateErrorAction implements b_2 {
    final AppUpdateService service;

    AppUpdateErrorAction(AppUpdateService service) {
        this.service = service;
    }

    @Override
    public void call(Object o) {
        handleError((Throwable) o);
    }

    public void handleError(Throwable throwable) {
        String errorMessage = ErrorMessages.getErrorMessage(throwable);
        a_2.b(errorMessage);
    }
}
