/*
 * Relays RequestTask start and string results to ApiCallback. A null response is dropped here
 * without any call to onSuccess.
 */
package com.cynefen.mvp.model.api;

import com.cynefen.network.TaskCallback;

class ApiStringCallback extends TaskCallback<String> {
    final BaseApi api;
    final ApiCallback callback;

    ApiStringCallback(BaseApi api, ApiCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        callback.onStart();
    }

    @Override
    public void onResult(String response) {
        if (response != null) {
            callback.onSuccess(response);
        }
    }
}
