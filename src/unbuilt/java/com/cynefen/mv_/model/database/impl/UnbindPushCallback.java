/*
 * Success handler for the unbind request. call casts the result to BaseValue and passes a fixed
 * message to f.a.a_2.a. It changes no preferences, because saveSession has already cleared them.
 */
package com.cynefen.mv_.model.database.impl;

import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.functions.Action1;

class UnbindPushCallback implements Action1 {

    final PushService owner;

    UnbindPushCallback(PushService owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        onUnbindPushSuccess((BaseValue) o);
    }

    public void onUnbindPushSuccess(BaseValue result) {
        f.a.a_2.a("unbind all push success");
    }

}
