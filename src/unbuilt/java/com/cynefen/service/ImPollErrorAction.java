/*
 * Error handler for one long-poll request: an UnauthorizedException cancels polling for good,
 * while any other error, including the ApiException built for unexpected result codes, schedules
 * the next poll after 5000 ms.
 */
package com.cynefen.service;

import com.cynefen.common.rx.ErrorMessages;
import com.cynefen.exception.UnauthorizedException;
import f.a.a_2;
import rx.c.b_2;

class ImPollErrorAction implements b_2 {
    final ImPollRunnable poll;

    ImPollErrorAction(ImPollRunnable poll) {
        this.poll = poll;
    }

    @Override
    public void call(Object o) {
        handleError((Throwable) o);
    }

    public void handleError(Throwable throwable) {
        String errorMessage = ErrorMessages.getErrorMessage(throwable);
        a_2.b("failed to get message from im server \n%s", errorMessage);
        if (throwable instanceof UnauthorizedException) {
            a_2.a("unautorized, stop polling.");
            poll.service.cancelPoll();
        } else {
            poll.service.schedulePoll(5000L);
        }
    }
}
