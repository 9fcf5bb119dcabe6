/*
 * Unchecked exception for parse failures, offering the four usual constructors: empty, message,
 * message with cause, and cause only.
 */
package com.cynefen.exception;

public class ParseException extends RuntimeException {
    public ParseException() {
    }

    public ParseException(String detailMessage) {
        super(detailMessage);
    }

    public ParseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ParseException(Throwable throwable) {
        super(throwable);
    }
}
