package com.cynefen.net;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends one OkHttp request off the main thread and parses a successful answer. An interrupted or
 * timed-out call goes to the InterruptedListener, any other failure (no connection, an HTTP error
 * status) to the ErrorListener with its message; in both cases the callback's result is null.
 */
public class HttpRequestTask<T> extends CallbackAsyncTask<Request, T> {

    private final OkHttpClient client;
    private final InterruptedListener interruptedListener;
    private final ErrorListener errorListener;
    private final ResponseParser<T> parser;

    private boolean interrupted;
    private String errorMessage;

    public HttpRequestTask(OkHttpClient client, InterruptedListener interruptedListener, ErrorListener errorListener,
                           Callback<T> callback, ResponseParser<T> parser) {
        super(callback);
        this.client = client;
        this.interruptedListener = interruptedListener;
        this.errorListener = errorListener;
        this.parser = parser;
    }

    @Override
    protected T doInBackground(Request... requests) {
        try {
            Response response = client.newCall(requests[0]).execute();
            if (!response.isSuccessful()) {
                errorMessage = response.code() + " " + response.message();
                response.body().close();
                return null;
            }
            return parser.parse(response);
        } catch (InterruptedIOException e) {
            interrupted = true;
        } catch (IOException e) {
            errorMessage = String.valueOf(e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(T result) {
        if (interrupted && interruptedListener != null) {
            interruptedListener.onInterrupted();
        } else if (errorMessage != null && errorListener != null) {
            errorListener.onError(errorMessage);
        }
        super.onPostExecute(result);
    }

    public interface InterruptedListener {
        void onInterrupted();
    }

    public interface ErrorListener {
        void onError(String message);
    }

    public interface ResponseParser<T> {
        T parse(Response response) throws IOException;
    }

    public static class StringResponseParser implements ResponseParser<String> {
        @Override
        public String parse(Response response) throws IOException {
            return response.body().string();
        }
    }
}
