/*
 * Base class for API classes that send HTTP requests through OkHttp and report progress through a
 * three-method Callback. A subclass builds a request with buildPostRequest or buildPutRequest,
 * both of which set the User-Agent header, then hands it to executeRequest. That method runs the
 * request on an OkHttpTask bound to this instance's handler and client.
 */
package com.cynefen.api;

import android.os.Handler;

import com.cynefen.CyneFenApplication;
import com.cynefen.async.BaseAsyncTask.AsyncTaskCallback;
import com.cynefen.async.OkHttpTask;
import com.cynefen.async.OkHttpTask.FakeSuccessCallback;
import com.cynefen.async.OkHttpTask.OkHttpHandler;
import com.cynefen.async.OkHttpTask.StringConverter;
import com.cynefen.helper.UserAgentHelper;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

public abstract class OkBaseApi {

    /**
     * Each instance creates its own OkHttpHandler from the application object; executeRequest
     * passes it to the task and posts the success callback through it.
     */
    public Handler handler = new OkHttpHandler(CyneFenApplication.getInstance());

    protected OkHttpClient httpClient;

    /**
     * Takes the client from the application object, so CyneFenApplication.getInstance must already
     * return the application whenever a subclass is constructed; the handler field initializer
     * depends on it too.
     */
    protected OkBaseApi() {
        httpClient = CyneFenApplication.getInstance().getOkHttpClient();
    }

    protected Request buildPostRequest(String url, RequestBody requestBody) {
        return new Request.Builder()
                .url(url)
                .post(requestBody)
                .header("User-Agent", UserAgentHelper.getUserAgent())
                .build();
    }

    /**
     * Same as buildPostRequest except that the body goes through put instead of post.
     */
    protected Request buildPutRequest(String url, RequestBody requestBody) {
        return new Request.Builder()
                .url(url)
                .put(requestBody)
                .header("User-Agent", UserAgentHelper.getUserAgent())
                .build();
    }

    /**
     * Maps task events onto Callback. onStart is passed straight through. Success reaches the
     * caller only through the fake-success hook, posted via handler. Any string given to onResult
     * is forwarded as the error message. The task converts the response with StringConverter.
     */
    protected void executeRequest(Request request, final Callback callback) {

        new OkHttpTask<String>(handler, httpClient, new FakeSuccessCallback() {
            @Override
            public void onFakeSuccess() {
                // Deliver on the handler's thread
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }
        }, new AsyncTaskCallback<String>() {

            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onResult(String errMsg) {
                callback.onError(errMsg);
            }

        }, new StringConverter()).execute(request);
    }

    public interface Callback {
        void onStart();

        void onError(String errMsg);

        void onSuccess();
    }
}
