/*
 * Passes error messages from the network layer unchanged to ApiCallback.onFailure;
 * PasswordCallback then forwards them to its AccountCallback.
 */
package com.cynefen.mvp.model.api;

import com.cynefen.network.ErrorMessageListener;

class ApiTextCallback implements ErrorMessageListener {
    final BaseApi api;
    final ApiCallback callback;

    ApiTextCallback(BaseApi api, ApiCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onError(String errorMessage) {
        callback.onFailure(errorMessage);
    }
}
