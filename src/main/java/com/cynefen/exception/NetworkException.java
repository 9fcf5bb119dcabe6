/*
 * Unchecked exception for network failures, offering the four usual constructors: empty, message,
 * message with cause, and cause only.
 */
package com.cynefen.exception;

public class NetworkException extends RuntimeException {
    public NetworkException() {
    }

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }

    public NetworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NetworkException(Throwable throwable) {
        super(throwable);
    }
}
