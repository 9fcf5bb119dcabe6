/*
 * Volley error for a timeout; each constructor passes its arguments to VolleyError, then sets the
 * inherited field b to -3, where BadRequestError uses -6.
 */
package com.android.volley;

public class TimeoutError extends VolleyError {
    public TimeoutError() {
        b = -3;
    }

    public TimeoutError(NetworkResponse response) {
        super(response);
        b = -3;
    }

    public TimeoutError(String exceptionMessage) {
        super(exceptionMessage);
        b = -3;
    }

    public TimeoutError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        b = -3;
    }

    public TimeoutError(Throwable reason) {
        super(reason);
        b = -3;
    }
}
