/*
 * AsyncTask base that forwards lifecycle events to an optional AsyncTaskCallback. onStart fires in
 * onPreExecute before the background work, and onResult receives the result in onPostExecute. With
 * a null callback, both are no-ops. A subclass that overrides onPostExecute without calling super
 * skips onResult.
 */
package com.cynefen.async;

import android.os.AsyncTask;

public abstract class BaseAsyncTask<Param, Progress, Result> extends AsyncTask<Param, Progress, Result> {
    protected AsyncTaskCallback<Result> callback;

    public BaseAsyncTask(AsyncTaskCallback<Result> callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public static abstract class AsyncTaskCallback<Res> {

        public void onStart() {

        }

        public void onResult(Res result) {

        }
    }
}
