/*
 * Unchecked exception for storage failures, offering the four usual constructors: empty, message,
 * message with cause, and cause only.
 */
package com.cynefen.exception;

public class StorageException extends RuntimeException {
    public StorageException() {
    }

    public StorageException(String detailMessage) {
        super(detailMessage);
    }

    public StorageException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public StorageException(Throwable throwable) {
        super(throwable);
    }
}
