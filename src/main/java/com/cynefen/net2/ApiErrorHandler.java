/*
 * Converts Retrofit failures into the app's exception types. An HTTP 403 posts the string event
 * loginElsewhere on the default EventBus and returns a ValidationException, and an HTTP 401
 * returns a StorageException. Otherwise a cause that is an InterruptedIOException or EOFException
 * becomes a NetworkException, and every other error, timeouts included, is returned as the
 * RetrofitError itself.
 */
package com.cynefen.net2;

import com.cynefen.exception.NetworkException;
import com.cynefen.exception.StorageException;
import com.cynefen.exception.ValidationException;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ApiErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError retrofitError) {
        Throwable exception = retrofitError;
        Throwable raw = retrofitError.getCause();
        if (retrofitError.getKind() == RetrofitError.Kind.HTTP) {
            Response response = retrofitError.getResponse();
            if (response != null && response.getStatus() == 403) {
                de.greenrobot.event.EventBus.getDefault().post("loginElsewhere");
                return new ValidationException(raw);
            }
            else if (response != null && response.getStatus() == 401) {
                return new StorageException(raw);
            }
        }
        // SocketTimeoutException is a subclass of InterruptedIOException, so it must be checked
        // first or the test below would wrap it.
        if (raw instanceof SocketTimeoutException) {
            // timeouts are passed on unchanged
        } else {
            if (raw instanceof InterruptedIOException || raw instanceof EOFException) {
                exception = new NetworkException(raw);
            }
        }
        return exception;
    }
}
