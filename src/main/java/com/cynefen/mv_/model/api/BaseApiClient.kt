/*
 * Gives subclasses builders for GET, POST and DELETE requests that all carry the app identifier as
 * User-Agent. It also gives an enqueue that runs a request through an HttpRequestTask on one
 * shared OkHttp client. Enqueue maps the task's interrupt, error, start and result hooks onto the
 * four ApiCallback methods, so a subclass only builds a request and supplies a callback.
 */
package com.cynefen.mv_.model.api

import com.cynefen.image.AppIdentity
import com.cynefen.net.CallbackAsyncTask
import com.cynefen.net.HttpRequestTask
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

abstract class BaseApiClient {
    protected fun buildPostRequest(url: String, body: RequestBody): Request {
        return Request.Builder()
                .url(url)
                .post(body)
                .header("User-Agent", AppIdentity.getIdentifier())
                .build()
    }

    /**
     * The body is nullable because OkHttp allows a DELETE without a body.
     */
    protected fun buildDeleteRequest(url: String, body: RequestBody?): Request {
        return Request.Builder()
                .url(url)
                .delete(body)
                .header("User-Agent", AppIdentity.getIdentifier())
                .build()
    }

    protected fun buildGetRequest(url: String): Request {
        return Request.Builder()
                .url(url)
                .get()
                .header("User-Agent", AppIdentity.getIdentifier())
                .build()
    }

    protected fun enqueue(request: Request, callback: ApiCallback) {
        HttpRequestTask(
                client,
                object : HttpRequestTask.InterruptedListener {
                    override fun onInterrupted() {
                        callback.onCancel()
                    }
                },
                object : HttpRequestTask.ErrorListener {
                    override fun onError(message: String) {
                        callback.onFailure(message)
                    }
                },
                object : CallbackAsyncTask.Callback<String>() {
                    // The task's start hook triggers onSuccess, so onSuccess fires before any
                    // response text reaches onResult.
                    override fun onStart() {
                        callback.onSuccess()
                    }

                    // A null response string is dropped here, so ApiCallback.onResult only ever
                    // receives a non-null string.
                    override fun onResult(result: String?) {
                        if (result != null) {
                            callback.onResult(result)
                        }
                    }
                }, HttpRequestTask.StringResponseParser())
                .execute(request)
    }

    /**
     * Implemented by callers; each method corresponds to exactly one HttpRequestTask hook as wired
     * in enqueue.
     */
    interface ApiCallback {
        fun onSuccess()
        fun onResult(result: String)
        fun onCancel()
        fun onFailure(message: String)
    }

    companion object {

        /**
         * One client lives in the companion, so every subclass instance sends its requests through
         * the same OkHttp connection pool and dispatcher.
         */
        private val client: OkHttpClient = OkHttpClient()
    }
}
