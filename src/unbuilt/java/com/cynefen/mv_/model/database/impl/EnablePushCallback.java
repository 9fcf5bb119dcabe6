/*
 * Success handler for the push-binding request. call casts the delivered Object to BaseValue and
 * records in AppPreferences that push is bound, which stops PushService.clearSession from binding
 * again.
 */
package com.cynefen.mv_.model.database.impl;

import com.cynefen.helper.preference.AppPreferences;
import com.cynefen.mv_.model.dto.api.BaseValue;

import rx.functions.Action1;

class EnablePushCallback implements Action1 {

    final PushService owner;

    EnablePushCallback(PushService owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        onRegisterPushSuccess((BaseValue) o);
    }

    public void onRegisterPushSuccess(BaseValue result) {
        AppPreferences.setPushBound(true);
    }

}
