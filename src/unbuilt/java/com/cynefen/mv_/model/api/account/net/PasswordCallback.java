/*
 * Turns the raw string callback of a password change into AccountCallback calls. The response is
 * parsed with fastjson into BaseValue, and only resultCode 200 counts as success. Transport error
 * messages pass straight through. Start and finish are ignored.
 */
package com.cynefen.mv_.model.api.account.net;

import com.alibaba.fastjson.JSON;
import com.cynefen.mvp.model.api.ApiCallback;
import com.cynefen.mv_.model.api.account.AccountCallback;
import com.cynefen.mv_.model.dto.api.BaseValue;

class PasswordCallback implements ApiCallback{
    final RetrofitAccountApi api;
    final AccountCallback callback;

    PasswordCallback(RetrofitAccountApi api, AccountCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String response) {
        BaseValue result = JSON.parseObject(response, BaseValue.class);
        // Any other code, e.g. 400, sends failureCause on as the failure message.
        if (result.resultCode != 200) {
            callback.onFailure(result.failureCause);
        } else {
            callback.onSuccess();
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        callback.onFailure(errorMessage);
    }

    @Override
    public void onFinish() {

    }
}
