/*
 * Runs a prepared OkHttp request synchronously on an AsyncTask background thread. It closes the
 * response body without reading it, because only the side effect of the call matters to the
 * caller.
 */
package com.cynefen.fragment.message;

import android.os.AsyncTask;

import com.squareup.okhttp.Request;

import java.io.IOException;

class FetchTask extends AsyncTask<Void, Void, Void> {

    final NotificationFragment fragment;
    final Request request;

    FetchTask(NotificationFragment fragment, Request request) {
        super();
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            fragment.httpClient.newCall(request).execute().body().close();
        } catch (IOException e) {
            // An I/O failure is only printed, and the caller gets no signal of it.
            e.printStackTrace();
        }
        return null;
    }
}
