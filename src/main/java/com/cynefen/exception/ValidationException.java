/*
 * Unchecked exception for validation failures, offering the four usual constructors: empty,
 * message, message with cause, and cause only.
 */
package com.cynefen.exception;

public class ValidationException extends RuntimeException {
    public ValidationException() {
    }

    public ValidationException(String detailMessage) {
        super(detailMessage);
    }

    public ValidationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ValidationException(Throwable throwable) {
        super(throwable);
    }
}
