/*
 * Bridges the network layer's timeout signal to ApiCallback.onFinish. It is the only adapter in
 * BaseApi's wiring that calls onFinish.
 */
package com.cynefen.mvp.model.api;

import com.cynefen.network.TimeoutListener;

class ApiDoneCallback implements TimeoutListener {

    final BaseApi api;
    final ApiCallback callback;

    ApiDoneCallback(BaseApi api, ApiCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onTimeout() {
        callback.onFinish();
    }
}
