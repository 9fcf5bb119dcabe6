/*
 * Listener for a raw string request: start, success, failure and finish.
 */
package com.cynefen.mvp.model.api;

public interface ApiCallback {
    public void onStart();

    public void onSuccess(String response);

    public void onFinish();

    public void onFailure(String errorMessage);
}
