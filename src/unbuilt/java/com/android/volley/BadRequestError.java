/*
 * Volley error for a bad request; each constructor passes its arguments to VolleyError, then sets
 * the inherited field b to -6.
 */
package com.android.volley;

/**
 * Indicates that a Volley request was a bad request.
 */
public class BadRequestError extends VolleyError {
    /**
     * Carries no message, response or cause, only b.
     */
    public BadRequestError() {
        b = -6;
    }

    public BadRequestError(NetworkResponse response) {
        super(response);
        b = -6;
    }

    public BadRequestError(String exceptionMessage) {
        super(exceptionMessage);
        b = -6;
    }

    public BadRequestError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        b = -6;
    }

    public BadRequestError(Throwable cause) {
        super(cause);
        b = -6;
    }
}
