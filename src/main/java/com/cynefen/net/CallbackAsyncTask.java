package com.cynefen.net;

import android.os.AsyncTask;

/**
 * An AsyncTask that reports to a Callback: onStart before the work, onResult (on the main thread)
 * with the task's result after it.
 */
public abstract class CallbackAsyncTask<Param, Result> extends AsyncTask<Param, Void, Result> {

    private final Callback<Result> callback;

    public CallbackAsyncTask(Callback<Result> callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public static abstract class Callback<R> {
        public void onStart() {
        }

        public void onResult(R result) {
        }
    }
}
